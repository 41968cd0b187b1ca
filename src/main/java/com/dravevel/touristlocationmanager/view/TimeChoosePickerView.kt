/*
 * Shows a six-column date-and-time wheel picker with start, end and confirm tabs, and passes a
 * checked start/end pair to a DataCallBack. ChooseTimeWindow resets the shared flags, builds the
 * picker and wires up the tabs. Each tab tap calls returnData, which sends the wheel's current
 * time into onTimeSelect. There, isFrist decides which side gets the time, the time is checked
 * against the other side, and the wheel jumps to the other side's stored calendar. Only the
 * confirm tap, after both sides pass, runs the 90-day check and fires the callback; state sits in
 * this singleton's fields, so selectStartDate and selectEndDate carry over between calls when the
 * passed strings are empty.
 */
package com.dravevel.touristlocationmanager.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.listener.CustomListener
import com.dravevel.touristlocationmanager.R
import com.dravevel.touristlocationmanager.http.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeChoosePickerView {

    /**
     * True while the next returnData value belongs to the start side; false sends it to the end
     * side.
     */
    var isFrist = true
    /**
     * Last stored wheel position of each side, restored on the wheel when the user moves to the
     * other side.
     */
    var selectStartDate = Calendar.getInstance()
    var selectEndDate = Calendar.getInstance()
    var isStart = true
    var isEnd = true
    /**
     * Set only by the confirm tap; while true, onTimeSelect checks the value without saving
     * positions or swapping tabs, and may fire the callback.
     */
    var isSure = false
    /**
     * Assigned in customLayout during build; pvTime is assigned after build, and the listeners
     * read it only when tapped.
     */
    lateinit var tvSure: TextView
    lateinit var tvStartDate: TextView
    lateinit var tvEndDate: TextView
    lateinit var pvTime: TimePickerView
    /**
     * @param callBack  回调获取
     */
    fun ChooseTimeWindow(activity: Context, sDate: String, eDate: String, callBack: DataCallBack) {
        isFrist = true
        isStart = true
        // An empty end date is not set yet, so Sure waits until the end tab has stored one.
        isEnd = !TextUtils.isEmpty(eDate)
        isSure = false
        var startDate = sDate
        var endDate = eDate
        val startDateC = Calendar.getInstance()
        val endDateC = Calendar.getInstance()
        // Month index 0 is January, so the lower wheel bound is the start of year 2000; endDateC
        // stays at the current moment, so no future time can be picked.
        startDateC.set(2000, 0, 1)
        //时间选择器
        if(!TextUtils.isEmpty(sDate)){
            selectStartDate=TimeToCalendar(startDate)
        }
        if(!TextUtils.isEmpty(eDate)){
            selectEndDate=TimeToCalendar(endDate)
        }


        val builder = TimePickerView.Builder(activity, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, view: View?) {
                if (isFrist) {
                    // With no end set, any start is accepted; with an end stored, a wheel time one
                    // second after it shows the toast and clears isStart, which blocks the
                    // callback.
                    if (TextUtils.isEmpty(endDate) || TimeToDate(getYearMonthDay(date, "yyyy-MM-dd HH:mm:ss"),
                            "yyyy-MM-dd HH:mm:ss") <=
                        TimeToDate(endDate, "yyyy-MM-dd HH:mm:ss")) {
                        isStart = true
                        startDate = getYearMonthDay(date, "yyyy-MM-dd HH:mm:ss")
                        // Outside a confirm, keep the wheel's start value and move the wheel to
                        // the stored end, then highlight the end tab so the next tap writes to the
                        // end.
                        if (!isSure) {
                            selectStartDate = TimeToCalendar(startDate)//当前选中的时间
                            pvTime.setDate(selectEndDate)//当前选中的时间
                        }
                        if (!isSure) {
                            tvStartDate.isSelected = false
                            tvEndDate.isSelected = true
                            tvStartDate.setTextColor(activity.getColor(R.color.txt_black))
                            tvEndDate.setTextColor(activity.getColor(R.color.main_normal))
                            isFrist = false
                        }
                    } else {
                        ToastUtils.showLongToast("请选择不大于结束时间的开始时间")
                        isStart = false
                    }
                } else {
                    // Equal times pass because compareTo returns 0; an earlier time clears isEnd.
                    if (TimeToDate(getYearMonthDay(date, "yyyy-MM-dd HH:mm:ss"),
                            "yyyy-MM-dd HH:mm:ss").compareTo(
                            TimeToDate(startDate, "yyyy-MM-dd HH:mm:ss")) >= 0) {
                        isEnd = true
                        endDate = getYearMonthDay(date, "yyyy-MM-dd HH:mm:ss")
                        // Mirror of the start branch: store the end, return the wheel to the start
                        // position and highlight the start tab.
                        if (!isSure) {
                            selectEndDate = TimeToCalendar(endDate)//当前选中的时间
                            pvTime.setDate(selectStartDate)//当前选中的时间
                        }
                        if (!isSure) {
                            tvStartDate.isSelected = true
                            tvEndDate.isSelected = false
                            tvStartDate.setTextColor(activity.getColor(R.color.main_normal))
                            tvEndDate.setTextColor(activity.getColor(R.color.txt_black))
                            isFrist = true
                        }
                    } else {
                        ToastUtils.showLongToast("请选择不小于开始时间的结束时间")
                        isEnd = false
                    }
                }
                // The callback fires only from the Sure button, and only when each side is set and
                // its latest check passed.
                if (isEnd && isStart && isSure) {

                    // Both sides are valid here, so only the span decides whether the picker
                    // closes with a result or stays open with a toast.
                    if (CalculateTime(startDate, endDate)) {
                        callBack.TimeCallBack(startDate, endDate)
                        pvTime.dismiss()
                    } else {
                        ToastUtils.showLongToast("请选择开始时间与结束时间不相差90天的时间")
                    }
                }
            }

        })
                .setDate(selectStartDate)
                .setRangDate(startDateC, endDateC)
                .setLayoutRes(R.layout.include_choose_date, object : CustomListener {
                    override fun customLayout(v: View?) {
                        tvStartDate = v!!.findViewById(R.id.tvStartDate)
                        tvEndDate = v.findViewById(R.id.tvEndDate)
                        tvSure = v.findViewById(R.id.tvSure)
                        tvStartDate.isSelected = true
                        tvEndDate.isSelected = false
                        tvStartDate.setOnClickListener {
                            // The wheel value goes to the side isFrist points at and the tabs
                            // swap, so tapping either tab acts the same.
                            isSure = false
                            pvTime.returnData()
                        }
                        tvEndDate.setOnClickListener {
                            isSure = false
                            pvTime.returnData()
                        }
                        tvSure.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                if (callBack != null) {
                                    // The highlighted tab decides which side the current wheel
                                    // time confirms: with the start tab selected the start branch
                                    // runs, otherwise the end branch.
                                    isFrist = false
                                    if(tvStartDate.isSelected) isFrist = true
                                    isSure = true
                                    pvTime.returnData()
                                }
                            }
                        })
                    }
                })

                .setContentSize(18)
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setDividerColor(activity.resources.getColor(R.color.dividing_line))
        // The listeners above use pvTime only at tap time, after this assignment.
        pvTime = builder.build()
        pvTime.show()
    }



    // Returns a calendar set to the given "yyyy-MM-dd HH:mm:ss" time
    fun TimeToCalendar(time: String): Calendar {
        // Parsing uses the default time zone; a string that does not match the pattern throws from
        // TimeToDate.
        val calendar = Calendar.getInstance()
        calendar.time = TimeToDate(time, "yyyy-MM-dd HH:mm:ss")
        return calendar
    }
    //time的转换
    fun getYearMonthDay(date: Date, type: String): String {
        // A new formatter is built on each call, using the default locale and time zone.
        val fmt = SimpleDateFormat(type)
        return fmt.format(date)
    }
    fun TimeToDate(time: String, type: String): Date {
        val fmt = SimpleDateFormat(type)
        return fmt.parse(time)
    }

    /*
    *计算时间差
    * */
    fun CalculateTime(sDate: String, eDate: String): Boolean {
        val startTime = TimeToCalendar(sDate).timeInMillis
        val endTime = TimeToCalendar(eDate).timeInMillis
        // Integer division truncates, so 90 days and 23 hours gives 90 and passes, while 91 full
        // days gives 91 and fails; an end before the start gives a negative count, which passes.
        val betweenDays = (endTime - startTime) / (1000 * 3600 * 24)
        Log.e("TimeChoosePickerView", "相差--" + betweenDays + "天")
        var criteria = true
        criteria = betweenDays <= 90
        Log.e("TimeChoosePickerView", "相差--" + criteria + "天")
        return criteria
    }

    /**
     * Receives both strings in yyyy-MM-dd HH:mm:ss form once every check has passed.
     */
    interface DataCallBack {
        fun TimeCallBack(startDate: String, endDate: String)
    }
}
