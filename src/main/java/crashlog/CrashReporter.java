/*
 * Collects uncaught exceptions into crash reports and then always hands the exception on to
 * whatever default handler was installed earlier. The singleton is created lazily through
 * InstanceHolder on the first getInstance call, and creating it installs it as the JVM's default
 * uncaught-exception handler. enable sets the tag that gates reporting. On a crash,
 * uncaughtException turns the throwable and its cause chain into StackTraceInfo entries,
 * serializes them with buildJsonArray, and passes a CrashLog to DeviceInitTask only when some
 * frame's class name contains "com.cashfree.pg".
 */
package crashlog;

import com.cashfree.pg.base.d_2;

import crashdata.CrashLog;
import crashdata.LogLevel;
import crashdata.StackFrame;
import crashdata.StackTraceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class CrashReporter
        implements Thread.UncaughtExceptionHandler
{
    /**
     * Null while disabled; reporting also requires it to be non-null, so enable(null) reports
     * nothing even though enabled is true.
     */
    private String tag;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private boolean enabled = false;

    private CrashReporter() {
        // The previous default is read before this instance replaces it; in the other order
        // defaultHandler would be this instance and passToDefault would call itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void passToDefault(Thread paramThread, Throwable paramThrowable) {
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(paramThread, paramThrowable);
            return;
        }
        System.exit(10);
    }

    // The last frame of the (reversed) trace is where the exception was thrown.
    private String describeOrigin(StackTraceInfo paramStackTraceInfo) {
        int i = paramStackTraceInfo.getFrames().size();
        StackFrame frame = (StackFrame) paramStackTraceInfo.getFrames().get(i - 1);
        return frame.getClassName() + " in " + frame.getMethodName();
    }

    public static CrashReporter getInstance() {
        return crashlog.CrashReporter.InstanceHolder.instance;
    }

    private JSONArray buildJsonArray(List listParam) {
        JSONArray jsonArrayObj = new JSONArray();
        if (listParam != null) {
            Iterator iteratorObj = listParam.iterator();
            while (iteratorObj.hasNext()) {
                // Each element is cast to d_2 and its toJSON output appended; a null list yields
                // an empty array.
                jsonArrayObj.put(((d_2) iteratorObj.next()).toJSON());
            }
        }

        return jsonArrayObj;
    }

    public void enable(String tagParam) {
        this.enabled = true;
        this.tag = tagParam;
    }

    public void disable() {
        this.enabled = false;
        this.tag = null;
    }

    @Override
    public void uncaughtException(Thread threadParam, Throwable throwableParam) {
        if (this.enabled) {
            // Holds the thread id, which is passed to every trace entry, and is later reassigned
            // to the report timestamp.
            long logOneParam = threadParam.getId();
            boolean hasSdkFrame = false;
            Object traces = new ArrayList();
            Object throwable = throwableParam;
            // Walk the cause chain, one trace entry per throwable.
            while (true) {
                if (throwable == null) {
                    break;
                }
                Object frames = new ArrayList();
                StackTraceElement[] stackTrace = ((Throwable) throwable).getStackTrace();
                int k, m = stackTrace.length;
                for (k = 0; k < m; k++) {
                    StackTraceElement elementObj = stackTrace[k];
                    StackFrame stackFrameObj = new StackFrame(elementObj.getMethodName(), elementObj.getClassName(), elementObj.getFileName(), elementObj.getFileName(), elementObj.getLineNumber());
                    if (stackFrameObj.getClassName().contains("com.cashfree.pg")) {
                        stackFrameObj.setInternal(true);
                        hasSdkFrame = true;
                    }
                    ((List) frames).add(stackFrameObj);
                }

                // getStackTrace lists the throwing frame first; reversing the frames puts it last,
                // which describeOrigin reads.
                Collections.reverse((List) frames);
                Object traceInfoObj = new StackTraceInfo(throwable.getClass().getSimpleName(), ((Throwable) throwable).getMessage(), throwable.getClass().getPackage() != null ? throwable.getClass().getPackage().getName() : "unknown", (List) frames, logOneParam);
                ((List) traces).add(traceInfoObj);
                throwable = ((Throwable) throwable).getCause();
            }

            // Only report crashes that pass through the SDK's own code.
            if (hasSdkFrame && this.tag != null) {
                // The last entry is the innermost cause, e.g. for a wrapper around an IOException
                // it is the IOException entry; only that entry is marked unhandled and used for
                // the origin text.
                int i = ((List) traces).size() - 1;
                ((StackTraceInfo) ((List) traces).get(i)).setHandled(false);

                logOneParam = System.currentTimeMillis();
                String tracesJson = buildJsonArray((List) traces).toString();
                CrashLog logDataObj = new CrashLog(this.tag, tracesJson, LogLevel.fatal.name(), describeOrigin((StackTraceInfo) ((List) traces).get(i)), logOneParam);

                DeviceInitTask.getInstance().report(logDataObj);
            }

        }
        passToDefault(threadParam, throwableParam);
    }

    private static abstract class InstanceHolder
    {
        private static final CrashReporter instance = new CrashReporter();
    }
}
