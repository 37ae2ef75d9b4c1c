/*
 * Runs the purchase steps on its own looper thread. Requests arrive through a TaskRequestHandler
 * that init builds on this thread's looper, and every step posts its outcome as a Message to the
 * handler given to setResponseHandler. runInit checks the state and the activation, and sends an
 * activation SMS when the app is not yet activated. runAuth checks authorization with a shared
 * static AuthSession, and runOrder hands a prepared message to OrderSender. The response handler
 * must be set before any step runs, because each step calls obtainMessage on it.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.auth.AuthSession;
import mm.sms.purchasesdk.auth.OrderSender;
import mm.sms.purchasesdk.check.AuthManager;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsSender;
import mm.sms.purchasesdk.stat.ActionStat;
import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.LogUtil;

public class PurchaseTaskThread extends HandlerThread { 
    /**
     * The session is created on the first runAuth and reused by later calls; runOrder passes
     * whatever is stored here, which stays null until runAuth has run once.
     */
    private static AuthSession authManager;
    
    Handler requestHandler;
    Handler responseHandler;
    /**
     * Static, so it is shared by all instances; TaskRequestHandler clears it on every message and
     * sets it only just before runOrder.
     */
    static boolean requestPending;
    
    public PurchaseTaskThread(String threadName) {
        super(threadName);        
    }
    
    public static AuthSession getAuthManager() {
        return authManager;
    }
    
    /**
     * Posts what 0 to the response thread, with the status code in arg1 and the originating
     * callback in obj.
     */
    final void sendResult(PurchaseCallback request, int statuscode){
        Message result = responseHandler.obtainMessage();
        result.what = 0;
        result.arg1 = statuscode;
        result.obj = request;
        result.sendToTarget();
    } 
    
    public static boolean isRequestPending() {
        return requestPending;
    }
    
    final void runInit(PurchaseCallback request) {
        LogUtil.debug("TaskThread", "init() called");
    	ActionStat.action = 1;
    	ActionStat.record();
        Context context = Global.getContext();
        int ret;
        
        // Resets the shared result code to -1 before the checks run, so an earlier request's code
        // is not carried into this one.
        Global.setResultCode(-1);  
    	
        ret = PurchaseChecker.checkState(context);
        // INIT_OK means the state check passed; any other code is returned at once.
        if(ret != PurchaseCode.INIT_OK) {
            sendResult(request, ret);
        } else {
            SmsSender s = new SmsSender();
            ret = s.checkActive();
            LogUtil.debug("TaskThread", "checkActive() retcode = "+ret);
            // The result message is prepared here, but it is sent only in the else branch; on the
            // activation path it is handed on instead.
            Message result = responseHandler.obtainMessage();
            result.what = 0;
            result.obj = request;
            
            // Only NOT_ACTIVATED sends the activation SMS; the result message is handed to
            // SMSReceiver and the sender so the reply can be delivered later.
            if(ret == PurchaseCode.NOT_ACTIVATED){   	
                LogUtil.debug("TaskThread", "init() called 3");
                SMSReceiver.setResultMessage(result);
                String temppaycode = Global.getPaycode();
    			String tempuserdata = Global.getUserData();
    			String paycodeBase = IdentifyApp.base64encode(temppaycode.getBytes());
    			String paycodecontent = null;
    			String userdatabase = IdentifyApp.base64encode(tempuserdata.getBytes());
    			String userdatacontent = null;
    			// long encodings drop their last character
    			if(paycodeBase.length() > 20){
    				paycodecontent = paycodeBase.substring(0, paycodeBase.length()-1);
    			}else{
    				paycodecontent = paycodeBase;
    			}
    			if(userdatabase.length() > 20){
    				userdatacontent = userdatabase.substring(0, userdatabase.length()-1); 
    			}else{
    				userdatacontent = userdatabase;
    			}
    			System.out.println("time ="+Global.getTime());
    			// The SMS body combines the time, app id and key, the trimmed encodings, the
    			// channel, the SDK version and start number, and also the raw paycode and user
    			// data.
    			String paycontent = IdentifyApp.SMSContent(Global.getTime(), Global.getAppId(), Global.getAppKey(), 
    					paycodecontent, userdatacontent,Global.getChannel(), Global.sdkVersion, Global.startNumber,temppaycode,tempuserdata);
                LogUtil.debug("TaskThread", "send message: "+paycontent);
                // The sender receives the unsent result message, so the reply to init on this path
                // depends on the sender or on SMSReceiver, not on this method.
                s.sendMessage(paycontent, result);
                LogUtil.debug("TaskThread", "init() called 1");
            }
            else {
                result.arg1 = ret;                 
                result.sendToTarget();
            }           
        }
    }

	/**
	 * This must run after start(), because getLooper returns null for a HandlerThread that has not
	 * been started.
	 */
	public void init() {
	    requestHandler = new TaskRequestHandler(this, getLooper());
	}

	public Handler getRequestHandler() {
        // The handler is built lazily if init was skipped, which also requires the thread to be
        // started.
        if(requestHandler == null){
            init();
        }    
	    return requestHandler;
	}
	
    public void setResponseHandler(Handler handler){
        this.responseHandler = handler;
    }
	
	final void runAuth(PurchaseCallback request) {
	    LogUtil.debug("TaskThread", " enter auth  ");
	    if(authManager == null){
	        authManager = new AuthSession();
        }
	    // Records action 2 for statistics before the auth check, in the same way runInit records
	    // action 1.
	    ActionStat.action = 2;
	    ActionStat.record();
	    // Both branches post what 2 with the current status code; success first sets it to AUTH_OK.
	    if(AuthManager.checkAuth(authManager)){
            PurchaseCode.setStatusCode(PurchaseCode.AUTH_OK);
            Message result = responseHandler.obtainMessage();
            result.what = 2;
            result.arg1 = PurchaseCode.getStatusCode();
            result.obj = request;
            result.sendToTarget();
        }
	    else {
	        // On failure, the status code reported is whatever checkAuth left in PurchaseCode.
	        LogUtil.warn("TaskThread", "AuthManager checkAuth ret = null.code=" + PurchaseCode.getStatusCode());
            Message result = responseHandler.obtainMessage();
            result.what = 2;
            result.arg1 = PurchaseCode.getStatusCode();
            result.obj = request;
            result.sendToTarget();
	    }			
        
	}

	final void runOrder(PurchaseCallback request){
	    LogUtil.debug("TaskThread", " enter order  ");
	    // Turns off auto-init for the order before sending.
	    Global.setAutoInit(false);
        Message result = responseHandler.obtainMessage();
        result.what = 2;
        // The current status code is copied into arg1 now; sending the message is left to
        // OrderSender.
        result.arg1 = PurchaseCode.getStatusCode();
        result.obj = request;
        
        OrderSender.sendOrder(authManager, result);
	}
}
