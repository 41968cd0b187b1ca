/*
 * Runs backend.BackendServer in a separate JVM with the test class path, at most once per test
 * JVM. start() checks a system property under a lock, launches the process, then polls the port
 * until it accepts connections. reset() and answerNext() drive the server through its HTTP control
 * paths. await() polls a condition while pumping the Robolectric main looper between checks, with
 * a 15-second limit.
 */
package com.dravevel.touristlocationmanager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM in a child JVM; it exits when this JVM ends.
 */
public class TestServer {
    /**
     * The port comes from backend.http.port and defaults to 80.
     */
    static final int PORT = Integer.getInteger("backend.http.port", 80);

    public static void start() {
        // Locking the shared System properties object, and recording backend.started there, makes
        // repeated or concurrent calls in the same JVM start the process only once.
        synchronized (System.getProperties()) {
            if (System.getProperty("backend.started") != null) return;
            try {
                // target must exist before the redirect can append to target/backend.log.
                new File("target").mkdirs();
                // Uses the running JVM's own java binary and class path, so the child finds
                // backend.BackendServer among the test classes; stderr is merged into the log.
                ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                        "-Xmx128m", "-cp", System.getProperty("java.class.path"), "backend.BackendServer")
                        .directory(new File(System.getProperty("user.dir")))
                        .redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/backend.log")));
                Process p = pb.start();
                // A thread blocks in waitFor on the child. Because it is a daemon, it never keeps
                // this JVM alive.
                Thread keeper = new Thread(() -> {
                    try {
                        p.waitFor();
                    } catch (InterruptedException ignored) {
                    }
                }, "backend-keeper");
                keeper.setDaemon(true);
                keeper.start();
                // Makes up to 101 attempts, each with a 500 ms connect timeout and a 200 ms pause,
                // so the wait lasts about 20 to 70 seconds at most. A child that has exited ends
                // the wait early.
                for (int i = 0; ; i++) {
                    try (Socket s = new Socket()) {
                        s.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
                        break;
                    } catch (Exception e) {
                        if (!p.isAlive() || i >= 100)
                            throw new IllegalStateException("backend did not start, see target/backend.log", e);
                        Thread.sleep(200);
                    }
                }
                // The backend is marked started only after the port accepts a connection, so a
                // failed start is tried again by the next call.
                System.setProperty("backend.started", "true");
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void reset() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/reset").openConnection();
            c.setRequestMethod("POST");
            // Any status other than 200 fails the test setup.
            if (c.getResponseCode() != 200) throw new IllegalStateException("reset failed: " + c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Queues body as the backend's answer to the next request to path, in place of the store's. */
    public static void answerNext(String path, String body) {
        try {
            // Only the body is URL-encoded; path goes into the query exactly as given.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/answer?path=" + path
                    + "&body=" + java.net.URLEncoder.encode(body, "UTF-8")).openConnection();
            if (c.getResponseCode() != 200) throw new IllegalStateException("answer failed: " + c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come on OkHttp's threads), for at most 15 s. */
    public static void await(java.util.function.BooleanSupplier done) {
        // The deadline is 15 seconds. The condition is tested right after each idle, so work that
        // was just posted to the main looper is counted.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
