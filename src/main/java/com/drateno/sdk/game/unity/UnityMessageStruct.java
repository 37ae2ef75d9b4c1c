package com.drateno.sdk.game.unity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Unity callback target (object and method) and the message it is sent: what and msg as JSON.
 */
public class UnityMessageStruct {

	private String objName;
	private String methodName;
	/**
	 * 0 when setWhat is never called.
	 */
	private int what;
	private String msg;

	public UnityMessageStruct(String objName, String methodName) {
		this.objName = objName;
		this.methodName = methodName;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getObjName() {
		return objName;
	}

	public String getMethodName() {
		return methodName;
	}

	/**
	 * E.g. what 3 and msg "ok" give {"what":3,"msg":"ok"}; a null msg leaves the key out.
	 */
	public String getMessage() {
		JSONObject message = new JSONObject();
		try {
			message.put("what", what);
			message.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message.toString();
	}
}
