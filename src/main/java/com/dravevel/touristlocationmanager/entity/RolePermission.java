package com.dravevel.touristlocationmanager.entity;

/**
 * 角色权限
 */
public class RolePermission {
}
