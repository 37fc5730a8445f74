// Stand-in for MobTech SMSSDK (EventHandler): receives the result of a code request or check.
package cn.smssdk;

public class EventHandler {
    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on success a Map with "country" and "phone"; on error the Throwable
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
