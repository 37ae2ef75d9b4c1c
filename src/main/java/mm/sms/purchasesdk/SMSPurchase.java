/*
 * Public entry point for SMS purchases, created lazily as a singleton. Its constructor starts the
 * task thread and a separate response thread, and wires a PurchaseHandler as the response handler
 * and the task thread's TaskRequestHandler as the request handler. smsInit and smsOrder validate
 * their arguments, claim the single request slot through Global.tryStartRequest, store the context
 * and order data in Global, and run the environment check. They then either report a failure
 * directly through the callback or post what 0 to the task thread. All per-request data lives in
 * Global, so only one request can be in progress at a time.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.ui.UiManager;
import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.LogUtil;

public class SMSPurchase {  
	public static final String TAG = SMSPurchase.class.getSimpleName();
	
    private static SMSPurchase sInstance = null;


    private HandlerThread responseThread;
    Handler taskHandler;
    Handler responseHandler;
    /**
     * The field initializer creates the thread before the constructor body, which then starts it.
     */
    private PurchaseTaskThread taskThread = new PurchaseTaskThread( "purchase-task");
    private SMSReceiver smsReceiver = null;

    private SMSPurchase() {        
    	
        // The order matters: the thread starts before init so that its looper exists, and the
        // response handler is set before any request can be posted.
        taskThread.start();
        taskThread.init();
        responseThread = new HandlerThread("Response-thread");
        responseThread.start();
        smsReceiver = new SMSReceiver();
        responseHandler = new PurchaseHandler(this, responseThread.getLooper());
        taskThread.setResponseHandler(responseHandler);
        taskHandler =  taskThread.getRequestHandler();
    }

    public static String getDescription(int code) {
        return PurchaseCode.getDescription(code);
    }

    /**
     * Created on the first call; every later call returns the same instance along with its
     * threads.
     */
    public static SMSPurchase getInstance() {
        if(sInstance == null) {
            sInstance = new SMSPurchase();
        }
        return sInstance;
    }

    public static String getReason(int code) {
        return PurchaseCode.getReason(code);
    }
    
    /**
	 * 设置Appid和Appkey 
	 * 
	 * @param appId 应用ID
	 * @param appKey 应用Key
	 */
    public void setAppInfo(String appId, String appKey) {
        try {
            // Whitespace-only values are rejected, and valid ones are stored trimmed, so " abc "
            // is saved as "abc".
            if(appId == null || appKey == null || appId.trim().length() == 0 || appKey.trim().length() == 0) {
                throw new Exception("invalid app parameter, pls check it");
            }
            LogUtil.init();
            Global.setAppInfo(appId.trim(), appKey.trim());
        }
        catch (Throwable thrown) {
            // Rethrows the checked Exception as if it were unchecked, so callers can receive it
            // even though the method declares no throws.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * 基础函数，程序初始化，进行相关注册。
     */
    public void smsInit(Context context,OnSMSPurchaseListener listener) throws Exception {
        // The instanceof test is false for null too, so any non-Activity context is rejected with
        // the same message.
        if(context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        } else if(listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        }
    	
        // Init claims the slot with 0, while orders use 2; if the claim fails, the call throws
        // before any Global state is changed.
        if(!Global.tryStartRequest(0)) {
            //如果不成功，说明请求队列已经有了
            throw new Exception("Another request is processing");
        }    	      
      
        //同步保存变量
        Global.setContext(context);
        
        // The callback bundles the listener with both handlers, so later steps can reply or
        // continue on either thread.
        PurchaseCallback callback =  new PurchaseCallback(listener, taskHandler, responseHandler);
        if(smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }
        
        Global.prepare();
        int ret = PurchaseChecker.checkEnvironment(context);
        // A nonzero environment code is reported at once on the calling thread, and the task
        // thread is never involved.
        if(ret != 0) {            
            callback.onInitFinish(ret);
        }
        else {
            Message req = taskHandler.obtainMessage();
            // what 0 makes TaskRequestHandler call runInit on the task thread.
            req.what = 0;
            req.obj = callback;
            req.sendToTarget();
        }    	        
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) throws Exception {

        // Both public order methods fix the count at 1 and saveMsg at false.
        placeOrder(context,paycode,1,false,listener,userData);
    }
    
    /*
     * 购买接口
     */
    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) throws Exception {        
        placeOrder(context,paycode,1,false,listener,null);
    }
    
    private void placeOrder(Context context, String paycode, int count,
            boolean saveMsg, OnSMSPurchaseListener listener, String userData) throws Exception {
        LogUtil.debug(TAG,"enter order ");
        if(context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        } else if(listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        } else if(paycode == null || paycode.trim().length() == 0) {
            throw new Exception("Paycode is null");
        } else if(count <= 0) {
            throw new Exception("orderCout must be greater than 0 ");
        } else if(userData != null && userData.trim().length() >16 ) {
            throw new Exception("UserData Error! UserData's length must be greater than 16." +
            		"You have input " + userData.length() + " bytes");
        }
        
        // Null is stored as an empty string, which runInit later encodes with getBytes.
        if(userData == null) {
            Global.setUserData("");
        }else {
            Global.setUserData(userData);
        }
                
        // User data is written to Global before the slot is claimed, while the context, paycode
        // and count are written only after the claim succeeds.
        if(!Global.tryStartRequest(2)) {
            throw new Exception("Another request is processing");  
        }
        LogUtil.debug(TAG,"enter order 1");
        
        Global.setContext(context);
        Global.setPaycode(paycode);
        Global.setOrderCount(count);

        // Clears the UI state before the new order starts.
        UiManager.getInstance().reset();
         
        PurchaseCallback callback =  new PurchaseCallback(listener, taskHandler, responseHandler);

        if(smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }

        Global.prepare();
        
        int ret = PurchaseChecker.checkEnvironment(context);
        if(ret != 0) {            
            callback.onOrderFinish(ret,null);
        } else {
            // A new session id is generated only for orders that pass the environment check.
            Global.setSessionId(Global.generateSessionId());
            Message req = taskHandler.obtainMessage();
            // Orders also post what 0, so the task thread begins each order with runInit.
            req.what = 0;
            req.obj = callback;
            req.sendToTarget();
        	LogUtil.debug(TAG,"leave order ");       
        }       
    }    

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the declared RuntimeException return lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
