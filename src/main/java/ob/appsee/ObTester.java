/*
 * Builds a dotted name from this class and the method in the frame just after
 * Thread.getStackTrace, which is test itself, so the usual result is "ob.appsee.ObTester.test".
 */
package ob.appsee;

public class ObTester {

    public static String test() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String cmd = null;
        if (stackTrace != null) {
            for (int i = 0; i < stackTrace.length; i++) {
                StackTraceElement e = stackTrace[i];
                // Names are compared ignoring case, and the next frame holds the method that
                // called getStackTrace.
                if (e.getClassName().equalsIgnoreCase(Thread.class.getName()) && e.getMethodName().equalsIgnoreCase("getStackTrace")) {
                    if ((i+1) < stackTrace.length) {
                        e = stackTrace[i+1];
                        if (e == null)
                            break;
                        cmd = e.getMethodName();
                        break;
                    }
                }
            }
        }
        // Null is returned when no getStackTrace frame, or no frame after it, was found.
        if (cmd == null)
            return null;

        return ObTester.class.getName() + "." + cmd;
    }

}
