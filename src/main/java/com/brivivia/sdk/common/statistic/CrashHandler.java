/*
 * Handles uncaught exceptions by building a text crash report and sending it, then passing the
 * exception to the handler that was installed before. uncaughtException calls reportCrash, which
 * builds the report and sends it through LogReporter with type 2. The report holds app, SDK and
 * configuration details, device details, the stack traces and the PID. After sending, the handler
 * delegates to the earlier handler, clears the global handler and exits the app.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.DensityUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Holds whichever default handler was installed when this object was built, so it must be
     * built before it is set as the default.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Returns an empty string for null input or any failure while building, and reportCrash treats
     * that as nothing to send.
     */
    public final String buildCrashReport(Throwable tr) {
        if (tr == null) {
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(buildGameInfo(AppContextHolder.getContext()));
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            tr.printStackTrace(printWriter);
            // Walks the getCause chain until null, adding each cause's trace to the same writer.
            Throwable cause = tr.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String trace = writer.toString();
            sb.append("--崩溃日志--\n");
            sb.append(trace);
            // Appends the process ID so reports from separate processes can be told apart.
            return sb.toString() + "\n" + "PID=" + Process.myPid();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void reportCrash(Throwable ex) {
        if (ex == null) {
            return;
        }
        String info = buildCrashReport(ex);
        if (!TextUtils.isEmpty(info)) {
            LogUtil.d("crash", info);
            // After sending, blocks the crashing thread for one second before control returns to
            // uncaughtException.
            LogReporter.report(2,"0", info);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (ex == null) {
            return;
        }
        try {
            reportCrash(ex);
            // The earlier handler runs first. Only then is the global handler cleared and the app
            // exited.
            defaultHandler.uncaughtException(t, ex);
            Thread.setDefaultUncaughtExceptionHandler(null);
            CommonUtil.exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the readable header of the report: app name, SDK version, configuration and device
     * details, each section separated by blank lines.
     */
    public String buildGameInfo(Context context) {
        String configInfo = buildConfigInfo();
        return "--游戏名称--\n" + DensityUtil.getAppName(context) +
                "\n"+ "\n"+
                "--SDK版本--\n" + "3.2.65" +
                "\n"+ "\n" +
                "--配置信息--\n" + configInfo +
                "\n"+ "\n" +
                "--手机信息--" + "\n" +
                "机型：" + DensityUtil.getModel() + "\n" +
                "系统：" + DensityUtil.getSystemVersion() + "\n" +
                "sdkInt：" + DensityUtil.getSdkInt() + "\n" +
                "是否有SD卡：" + SDCardUtil.hasSDCard() + "\n" +
                "网络类型：" + NetWorkUtil.getNetworkType() + "\n" +
                "分辨率：" + DensityUtil.getResolution() + "\n" +
                "可用内存：" + DensityUtil.getAvailableMemory() + "\n" +
                "总内存：" + SDCardUtil.getTotalInternalMemorySize() + "\n" +
                "机器码：" + DensityUtil.getMachineCode() + "\n";

    }

    /**
     * If an AppContextHolder getter throws, the lines already appended are still returned.
     */
    public static String buildConfigInfo() {
        StringBuilder sbr = new StringBuilder();
        try {
            sbr.append("AppId=").append(AppContextHolder.getAppId()).append("\n");
            sbr.append("AppKey=").append(AppContextHolder.getAppKey()).append("\n");
            sbr.append("ChannelId=").append(AppContextHolder.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbr.toString();
    }
}
