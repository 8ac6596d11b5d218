/*
 * Specializes the logging listener for a transaction screen. The timeout, cancel, error and
 * reader-not-open callbacks log under their own tag, call reset and may show an alert dialog
 * instead of sending the parent's handler message. Error strings pass through showError. It still
 * stores the code and type in ReaderResultsKt and, when a handler is set, sends 1051. Then it
 * chooses a dialog, a 1199 message or nothing, based on the code. Callbacks not overridden keep
 * the parent's behaviour.
 */
package app.device2;

import android.content.Context;
import android.util.Log;

import com.finopaytech.finosdk.activity.MainTransactionActivity;

import app.cardreader.CardType;
import app.ui.LoadingDialog;
import resources.StringResources;
import util.DialogUtil;

public class FlowDeviceListener extends DeviceLogListener {
    final String flowTag = "ttt_FLOW";
    /**
     * Compared as strings against the decimal text from onFailure or the raw string from
     * onMessage.
     */
    String cardBlockedCode = "6A81";
    String terminatedCode = "6903";
    String appBlockedCode = "6283";
    String wrongStateCode = "6900";
    String activityName;
    Context context2;
    LoadingDialog callback;

    public FlowDeviceListener(String activityName, Context context,LoadingDialog obj) {
        super(context);
        this.activityName=activityName;
        this.context2 = context;
        this.callback = obj;
    }


    @Override
    public void sendCommand(int result, String chipDataHex) {
        Log.i(flowTag, ">>> onPBOCTwo....");
        Log.i(flowTag, "   result=" + result + (result == 1 ? " (Approved)" : " (Declined)"));
        Log.i(flowTag, "   chipdata=" + chipDataHex);
        if (chipDataHex != null) {
            byte[] chipdata = HexUtil.hexToBytes(chipDataHex);
            TlvParser.printTlv(flowTag,"          ",chipdata, 0, null, true);
        }
        if(handler!=null){
            ReaderResultsKt.getInstance().pbocResult = result;
            ReaderResultsKt.getInstance().chipData = chipDataHex;
            handler.sendEmptyMessage(1040);
        }

    }

    /**
     * Empty, so the logMessage calls in onFailure and onMessage produce no output here.
     */
    @Override
    public void logMessage(String message) {
    }

    @Override
    public void onWarning(int code) {
        Log.i(flowTag, ">>> onTimeout....");
        reset();
        showMessage2("TIMEOUT TRY AGAIN");
    }


    @Override
    public void onFailure(int errorCode) {
        Log.i(flowTag, ">>> onError....");
        Log.i(flowTag, "   errorCode=" + errorCode);
        this.showError(errorCode + "", 1);
        this.logMessage("onError...." + errorCode);
    }

    @Override
    public void onReset() {
        Log.i(flowTag, ">>> onPressCancelKey....");
        reset();
        showMessage2("User clicks on cancel button");
    }

    @Override
    public void onMessage(String errorMessage) {
        Log.i(flowTag, ">>> onEMVErrorCode....");
        Log.i(flowTag, "   errorMsg=" + errorMessage);
        // If showError throws, for example on a null errorMessage at its first equals call, the
        // catch still resets and shows the raw message. The error fields may already have been
        // stored by then.
        try {
            this.showError(errorMessage, 2);
        } catch (Exception e) {
            e.printStackTrace();
            reset();
            showMessage2(errorMessage);
        }
        this.logMessage("onError...." + errorMessage);
    }

    private void showError(String errorCode, int errorType) {
        if (handler != null) {
            ReaderResultsKt.getInstance().errorCode = errorCode;
            ReaderResultsKt.getInstance().errorType = errorType;
            handler.sendEmptyMessage(1051);
        }
        // Codes 2008, 1009, 6903 and 6900 get neither reset nor dialog. "6A81" contains a letter,
        // so it can only arrive as a string through onMessage, because onFailure turns ints into
        // decimal text.
        if(errorCode.equals("2008") || errorCode.equals("1009")|| errorCode.equals(this.terminatedCode)
                ||errorCode.equals(this.wrongStateCode)
        ){/* no dialog for these codes */}
        else if(errorCode.equals(this.cardBlockedCode)){
            reset();
            showMessage2("Card Blocked : "+errorCode);
        }
        else if(errorCode.equals(this.appBlockedCode)){
            reset();
            showMessage2("APPLICATION BLOCKED : "+errorCode);
        }
        else {
            reset();
            if (handler != null) {
                handler.sendEmptyMessage(1199);
            }
        }
        // Logged for every code, the silent ones included.
        Log.e(flowTag, "   ** " + ErrorCatalog.getInstance().getMessage(errorCode, errorType));
    }


    /**
     * The controller calls this for an operation asked of a reader that is not open.
     */
    @Override
    public void onSwipeSuccess() {
        Log.i(flowTag, ">>> onDeviceNotOpened....");
        reset();
        showMessage2(context2.getString(StringResources.deviceConnectFailed));
    }

    @Override
    public void startReading(CardType cardType, boolean isChecked, int keyIndex, int timeout) {
        Log.i(flowTag, ">>> startReading....cardType=" + cardType);
    }

    @Override
    public void onResponse(String response) {
        Log.i(flowTag, ">>> onResponse...." + response);
    }

    @Override
    public void onCardSwiped() {
        Log.i(flowTag, ">>> onCardSwiped....");
    }

    public void showMessage2(String msg){
        // Only this activity name gets a dialog; for any other name the message is dropped. The
        // alert is posted to the UI thread because Android dialogs must be shown there, and the
        // cast needs context2 to be that activity.
        if(activityName.equals("MainTransactionActivity")){
            ((MainTransactionActivity)context2).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showAlert(context2, context2.getString(StringResources.alertTitle), msg, false);
                }
            });
        }
    }

    /**
     * Empty here, yet every error, cancel and timeout path calls it first, so overriding it hooks
     * all of them.
     */
    public void reset(){
    }

}
