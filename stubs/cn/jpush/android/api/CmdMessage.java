// Stand-in for the JPush SDK (cn.jpush.android): only the members this app calls.
package cn.jpush.android.api;

/** Result of an SDK command, passed to JPushMessageReceiver.onCommandResult. */
public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
