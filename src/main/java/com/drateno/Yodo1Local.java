/*
 * Bridges in-game purchase requests to an SMS pay SDK and keeps the resulting unlock flags. Static
 * Purchase* methods reach the Yodo1Local held by Main and post a Message to handler, with a
 * payment id in what. handler maps that id to a product id and starts the pay call. On success it
 * sets the matching static flag and calls saveData, and for some ids it also reports to
 * InAppPurchaseWrapper. saveData and readData keep thirteen of the flags in the app-private file
 * towns7.txt, in one fixed order. Channel helpers read the publish channel name from
 * Drateno4GameBasic to pick a numeric id, a sound setting or an exit flow.
 */
package com.drateno;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hg.android.cocos2dx.hgext.InAppPurchaseWrapper;
import com.hg.android.cocos2dx.hgext.Main;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Yodo1Local {

	/**
	 * These names are compared against getPublishChannelName. The first nine form the common
	 * group, and the last four each get their own id in getChannelId.
	 */
	private static final String publishName_sxsd="sxsd";
	private static final String publishName_uc="uc";
	private static final String publishName_wdj="wdj";
	private static final String publishName_js="js";
	private static final String publishName_360qh="360qh";
	private static final String publishName_baidu="baidu";
	private static final String publishName_baidutg="baidutg";
	private static final String publishName_openg="openg";
	private static final String publishName_cmmm="cmmm";
	private static final String publishName_telecom="telecom";
	private static final String publishName_cmcc="cmcc";
	private static final String publishName_360cu="360cu";
	private static final String publishName_91android="91android";
	
	private Main instance;
	/**
	 * The Main passed here supplies the Context for openFileOutput and openFileInput, so saveData
	 * and readData depend on it.
	 */
	public Yodo1Local(Main main){
		 instance = main;
	}
	/**
	 * True when the channel name equals any of the nine common-group names. A null name gives
	 * false, because equals is called on the constants.
	 */
	public static boolean isCommonGroup(){
		String publishNameString = Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance());
		return (publishName_sxsd.equals(publishNameString) 
				|| publishName_uc.equals(publishNameString) 
				|| publishName_wdj.equals(publishNameString) 
				|| publishName_js.equals(publishNameString)
				|| publishName_360qh.equals(publishNameString)
				|| publishName_baidu.equals(publishNameString)
				|| publishName_baidutg.equals(publishNameString)
				|| publishName_openg.equals(publishNameString)
				|| publishName_cmmm.equals(publishNameString)
				);
	}

	/**
	 * Tests in this order: telecom gives 1, cmcc 2, any common-group name 3, 360cu 4, 91android 5,
	 * and anything else 0. For example "uc" returns 3, "telecom" returns 1 and an unlisted name
	 * returns 0. Each branch asks the SDK for the channel name again.
	 */
	public static int getChannelId(){
		int temp = 0;
		if (publishName_telecom.equals(Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance())) && isCommonGroup() == false) {
			temp = 1;
		} else if (publishName_cmcc.equals(Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance() )) && isCommonGroup() == false) {
			temp = 2;
		} else if ( isCommonGroup() ) {
			temp = 3;
		} else if (publishName_360cu.equals(Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance())) && isCommonGroup() == false) {
			temp = 4;
		} else if (publishName_91android.equals(Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance())) && isCommonGroup() == false) {
			temp = 5;
		}
		System.out.println("getChannelId temp====="+temp);
		return temp;
	}
	
	/**
	 * Purchases are posted to handler rather than paid here, so startPay runs on the thread whose
	 * Looper handler is bound to. These three send no item id, and their handler cases do not
	 * report to InAppPurchaseWrapper.
	 */
	public static void PurchaseShovel(){
		Main.getInstance().yodo1local.sendMsg(SHOVEL_PAYMENT);
	}
	
	public static void PurchaseBuildVault(){
		Main.getInstance().yodo1local.sendMsg(BUILD_VAULT_PAYMENT);
	}
	
	public static void PurchaseBuildCarpenter(){
		Main.getInstance().yodo1local.sendMsg(BUILD_CARPENTER_PAYMENT);
	}
	
	/**
	 * The item id travels in the Message Bundle under itemIdKey, and handler hands it back to
	 * InAppPurchaseWrapper on success or failure.
	 */
	public static void PurchaseFastForward(){
		Main.getInstance().yodo1local.sendMsg(FAST_FORWARD_PAYMENT, "com.hg.townsmen7.fast_forward");
	}
	
	public static void PurchaseDoubleExe(){
		Main.getInstance().yodo1local.sendMsg(DOUBLE_EXE_PAYMENT, "com.hg.townsmen7.xp_buff_x2");
	}
	
    /**
     * Truncates by an estimated byte budget: each char below 127 costs 1 and any other char costs
     * 3. Example: "ab" followed by one non-ASCII char and "c", with num 4, counts 1, 2, then 5.
     * That exceeds 4, so the result is "ab". With num 5 the count hits 5 exactly, and the
     * non-ASCII char is kept.
     */
    public static String getSubContentString(String originalStr, int num){ 
        int count = 0; 
        for (int i = 0; i < originalStr.length(); ++i){
            if (originalStr.charAt(i) < 127) 
                    count++; 
            else 
                    count += 3; 
            // An overshoot cuts before the current char, and an exact hit cuts after it. If the
            // total never reaches num the string comes back whole, an empty string is returned as
            // is, and num 0 gives an empty result for any non-empty input.
            if (count > num) {
                originalStr = originalStr.substring(0,i);
                break;
            } else if(count == num){
                originalStr = originalStr.substring(0,i + 1);
                break;
            }
        }
        return originalStr;
    }
    
	/**
	 * These ids are the Message.what values sent to handler, and saveMsg holds one of them.
	 */
	public static final int SMALL_PRESTIGE_PAYMENT = 1;
	public static final int BIG_PRESTIGE_PAYMENT = 2;
	public static final int DOUBLE_PRESTIGE_PAYMENT = 3;
	public static final int SHOVEL_PAYMENT = 4;
	public static final int FAST_FORWARD_PAYMENT = 5;
	public static final int DOUBLE_EXE_PAYMENT = 6;
	public static final int BUILD_VAULT_PAYMENT = 7;
	public static final int BUILD_CARPENTER_PAYMENT = 8;
	public static final int SPACE_KEY_1_1_PAYMENT = 9;
	public static final int SPACE_KEY_1_2_PAYMENT = 10;
	public static final int SPACE_KEY_1_3_PAYMENT = 11;
	public static final int SPACE_KEY_2_1_PAYMENT = 12;
	public static final int SPACE_KEY_2_2_PAYMENT = 13;
	public static final int SPACE_KEY_2_3_PAYMENT = 14;
	public static final int SPACE_KEY_2_4_PAYMENT = 15;
	
	/**
	 * Bundle key under which sendMsg(int, String) stores the item id and handler reads it back.
	 */
	private final String itemIdKey = "PRESTIGE";
	
	/**
	 * Static flags, shared by every Yodo1Local and read by the static getters below.
	 * isSmallPrestige and isBigPrestige are not among the flags saveData writes.
	 */
	public static boolean isSmallPrestige = false;
	public static boolean isBigPrestige = false;
	public static boolean isDoublePrestige = false;
	public static boolean isShovel = false;
	public static boolean isFastForward = false;
	public static boolean isDoubleExe = false;
	public static boolean isBuildVault = false;
	public static boolean isBuildCarpenter = false;
	public static boolean isSpaceKey_1_1 = false;
	public static boolean isSpaceKey_1_2 = false;
	public static boolean isSpaceKey_1_3 = false;
	public static boolean isSpaceKey_2_1 = false;
	public static boolean isSpaceKey_2_2 = false;
	public static boolean isSpaceKey_2_3 = false;
	public static boolean isSpaceKey_2_4 = false;
	
	
	/**
	 * Holds the payment id of the latest vault, carpenter or space key request. The onSuccess
	 * callbacks read it when they fire, not when their payment started.
	 */
	private int saveMsg = 0;
	
	/**
	 * Each getter returns the flag as last set by a pay callback or by readData.
	 */
	public static boolean getIsSmallPrestige(){
		return isSmallPrestige;
	}
	
	public static boolean getIsBigPrestige(){
		return isBigPrestige;
	}
	
	public static boolean getIsDoublePrestige(){
		return isDoublePrestige;
	}
	
	public static boolean getIsShovel(){
		return isShovel;
	}
	
	public static boolean getIsFastForward(){
		System.out.println("isFastForward======"+isFastForward);
		return isFastForward;
	}
	
	public static boolean getIsDoubleExe(){
		System.out.println("isDoubleExe======"+isDoubleExe);
		return isDoubleExe;
	}
	
	public static boolean getIsBuildVault(){
		return isBuildVault;
	}
	
	public static boolean getIsBuildCarpenter(){
		return isBuildCarpenter;
	}
	
	public static boolean getIsSpaceKey_1_1(){
		return isSpaceKey_1_1;
	}
	
	public static boolean getIsSpaceKey_1_2(){
		return isSpaceKey_1_2;
	}
	
	public static boolean getIsSpaceKey_1_3(){
		return isSpaceKey_1_3;
	}
	
	public static boolean getIsSpaceKey_2_1(){
		return isSpaceKey_2_1;
	}
	
	public static boolean getIsSpaceKey_2_2(){
		return isSpaceKey_2_2;
	}
	
	public static boolean getIsSpaceKey_2_3(){
		return isSpaceKey_2_3;
	}
	
	public static boolean getIsSpaceKey_2_4(){
		System.out.println("-------------2------4");
		return isSpaceKey_2_4;
	}
	
	/**
	 * Only the cmcc channel asks the SDK whether music is available; every other channel gets
	 * false.
	 */
	public static boolean getCmccSound(){
		if (publishName_cmcc.equals(Drateno4GameBasic.getInstance().getPublishChannelName(Main.getInstance()))) {
			return Drateno4GameBasic.getInstance().isMusicAvailable(Main.getInstance());
		}else{
			return false;
		}
	}

   /**
    * Runs the SDK exit flow. When its listener reports true, the process is killed at once.
    */
   public static void exitCMCC(){
	   Drateno4GameBasic.getInstance().exitGame(Main.getInstance(), new Drateno4GameBasic.Drateno4GameExitListener(){
		public void onGameExit(boolean exit) {
		if(exit)
        android.os.Process.killProcess(android.os.Process.myPid());  	
		}
	   });
   }
	
	AlertDialog dialog;
	/**
	 * Packs the payment id into what and the item id into a Bundle; handler reads the id back with
	 * getData().getString(itemIdKey).
	 */
	public void sendMsg(int what,String itemId){
		Message msg=new Message();
        Bundle b=new Bundle();// 存放数据
        b.putString(itemIdKey, itemId);
	    msg.setData(b);
		msg.what=what;
		handler.sendMessage(msg);
	}
	
	/**
	 * No Bundle is attached, so a handler case that reads itemIdKey from such a message gets null.
	 */
	public void sendMsg(int what){
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	/**
	 * Maps the pairs 1/1 to 1/3 and 2/1 to 2/4 onto the seven space key ids, and any other pair
	 * sends nothing. For example (2, 3) posts SPACE_KEY_2_3_PAYMENT.
	 */
	public static void PurchaseSpaceKey(int selectId,int index){
        if (selectId == 1 && index == 1) {
        	Main.getInstance().yodo1local.sendMsg(SPACE_KEY_1_1_PAYMENT);
		}else if (selectId == 1 && index == 2) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_1_2_PAYMENT);
		}else if (selectId == 1 && index == 3) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_1_3_PAYMENT);
		}else if (selectId == 2 && index == 1) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_2_1_PAYMENT);
		}else if (selectId == 2 && index == 2) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_2_2_PAYMENT);
		}else if (selectId == 2 && index == 3) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_2_3_PAYMENT);
		}else if (selectId == 2 && index == 4) {
			Main.getInstance().yodo1local.sendMsg(SPACE_KEY_2_4_PAYMENT);
		}
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this Yodo1Local, and that thread must have one. Each payment case starts one
	 * startPay call, and unknown ids fall to default and do nothing.
	 */
	public Handler handler= new Handler() {
		public void handleMessage(Message msg){
			String productId;
			switch (msg.what) {
			case SMALL_PRESTIGE_PAYMENT:
			case BIG_PRESTIGE_PAYMENT:
				// Both prestige sizes share one listener and differ only in productId. No outcome
				// changes a flag or saves.
				final String itemIdPrestige = msg.getData().getString(itemIdKey);
				if (msg.what == SMALL_PRESTIGE_PAYMENT) {
					productId = "product_small_prestige";
				}else {
					productId = "product_big_prestige";
				}
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), productId, new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdPrestige);
					}

					@Override
					public void onFailed() {
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdPrestige);
					}

					@Override
					public void onSuccess() {
                		InAppPurchaseWrapper.sharedInstance().onCompleteTransaction(itemIdPrestige);
					}
				});
				break;

			case DOUBLE_PRESTIGE_PAYMENT:
				// On success the flag is set and saved before completion is reported. Cancel and
				// failure clear the flag and report failure.
				final String itemIdDouble = msg.getData().getString(itemIdKey);
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_double_prestige", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
						isDoublePrestige = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdDouble);
					}
					@Override
					public void onFailed() {
						isDoublePrestige = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdDouble);
					}
					@Override
					public void onSuccess() {
						isDoublePrestige = true;
						saveData();
                		InAppPurchaseWrapper.sharedInstance().onCompleteTransaction(itemIdDouble);
					}
				});
				break;

			// Shovel carries no item id, and cancel or failure leaves isShovel as it was.
			case SHOVEL_PAYMENT:
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_shovel", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
					}
					@Override
					public void onFailed() {
					}
					@Override
					public void onSuccess() {
						isShovel = true;
						saveData();
					}
				});
				break;
			case FAST_FORWARD_PAYMENT:
				final String itemIdFastForward = msg.getData().getString(itemIdKey);
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_fast_forward", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
						isFastForward = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdFastForward);
					}
					@Override
					public void onFailed() {
						isFastForward = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdFastForward);
					}
					@Override
					public void onSuccess() {
						isFastForward = true;
						saveData();
                		InAppPurchaseWrapper.sharedInstance().onCompleteTransaction(itemIdFastForward);
					}
				});
                
				break;
			case DOUBLE_EXE_PAYMENT:
				final String itemIdEXE = msg.getData().getString(itemIdKey);
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_double_exe", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
						System.out.println("1111111111111111111111=========onCanceled");
						isDoubleExe = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdEXE);
					}
					@Override
					public void onFailed() {
						System.out.println("1111111111111111111111=========onFailed");
						isDoubleExe = false;
                		InAppPurchaseWrapper.sharedInstance().onFailedTransaction(itemIdEXE);
					}
					@Override
					public void onSuccess() {
						System.out.println("1111111111111111111111===========onSuccess");
						isDoubleExe = true;
						saveData();
                		InAppPurchaseWrapper.sharedInstance().onCompleteTransaction(itemIdEXE);
					}
				});
                break;
			case BUILD_VAULT_PAYMENT:
			case BUILD_CARPENTER_PAYMENT:
				saveMsg = msg.what;
				// Vault and carpenter share one product id; only saveMsg tells them apart, and any
				// value other than BUILD_CARPENTER_PAYMENT marks the vault.
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_build_key", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
					}
					@Override
					public void onFailed() {
					}
					@Override
					public void onSuccess() {
						if (saveMsg == BUILD_CARPENTER_PAYMENT) {
							isBuildCarpenter = true;
						}else{
							isBuildVault = true;
						}
						saveData();
					}
				});
				break;
			
			case SPACE_KEY_1_1_PAYMENT:
			case SPACE_KEY_1_2_PAYMENT:
			case SPACE_KEY_1_3_PAYMENT:
			case SPACE_KEY_2_1_PAYMENT:
			case SPACE_KEY_2_2_PAYMENT:
			case SPACE_KEY_2_3_PAYMENT:
			case SPACE_KEY_2_4_PAYMENT:
				// All seven space keys buy the same product id. saveMsg, set just before startPay,
				// tells onSuccess which one to unlock.
				saveMsg = msg.what;
				System.out.println("222===="+msg.what+","+saveMsg);
				Drateno4GameSmsPay.getInstance().startPay(Main.getInstance(), "product_space_key", new Drateno4GameSmsPayListener() {
					@Override
					public void onCanceled() {
					}
					@Override
					public void onFailed() {
					}
					@Override
					public void onSuccess() {
						// If saveMsg matches none of the seven ids, no flag is set, but saveData
						// still runs.
						if (saveMsg == SPACE_KEY_1_1_PAYMENT) {
							isSpaceKey_1_1 = true;
						}else if (saveMsg == SPACE_KEY_1_2_PAYMENT) {
							isSpaceKey_1_2 = true;
						}else if (saveMsg == SPACE_KEY_1_3_PAYMENT) {
							isSpaceKey_1_3 = true;
						}else if (saveMsg == SPACE_KEY_2_1_PAYMENT) {
							isSpaceKey_2_1 = true;
						}else if (saveMsg == SPACE_KEY_2_2_PAYMENT) {
							isSpaceKey_2_2 = true;
						}else if (saveMsg == SPACE_KEY_2_3_PAYMENT) {
							isSpaceKey_2_3 = true;
						}else if (saveMsg == SPACE_KEY_2_4_PAYMENT) {
							isSpaceKey_2_4 = true;
						}
						saveData();
					}
				});
				break;

			default:
				break;
			}
		};
	};
	/**
	 * File name in the app-private files directory, shared by saveData and readData.
	 */
	private final String savename = "towns7.txt";
	@SuppressWarnings("deprecation")
	public void saveData(){
        try{
        	FileOutputStream outputStream = instance.openFileOutput(savename,Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(outputStream);
			
			dos.writeBoolean(isDoublePrestige);
			dos.writeBoolean(isFastForward);
			dos.writeBoolean(isDoubleExe);
			dos.writeBoolean(isShovel);
			dos.writeBoolean(isBuildVault);
			dos.writeBoolean(isBuildCarpenter);
			dos.writeBoolean(isSpaceKey_1_1);
			dos.writeBoolean(isSpaceKey_1_2);
			dos.writeBoolean(isSpaceKey_1_3);
			dos.writeBoolean(isSpaceKey_2_1);
			dos.writeBoolean(isSpaceKey_2_2);
			dos.writeBoolean(isSpaceKey_2_3);
			dos.writeBoolean(isSpaceKey_2_4);
			
			// Closing dos also closes outputStream, so the second close has no further effect.
			dos.close();
			outputStream.close();
			
        }catch(FileNotFoundException e){
        	e.printStackTrace();
        }catch(IOException e){
        	e.printStackTrace();
        }
	}
	
	/**
	 * Reads the flags back in the order saveData wrote them. A missing file, such as before the
	 * first save, leaves every flag unchanged. A short file throws EOFException, caught as
	 * IOException, after the flags read so far have already been assigned.
	 */
	public void readData(){
		try{
			FileInputStream inputStream = instance.openFileInput(savename);
            DataInputStream dis = new DataInputStream(inputStream);
            
            isDoublePrestige = dis.readBoolean();
            isFastForward = dis.readBoolean();
            isDoubleExe = dis.readBoolean();
            isShovel = dis.readBoolean();
            isBuildVault = dis.readBoolean();
            isBuildCarpenter = dis.readBoolean();
            isSpaceKey_1_1 = dis.readBoolean();
            isSpaceKey_1_2 = dis.readBoolean();
            isSpaceKey_1_3 = dis.readBoolean();
            isSpaceKey_2_1 = dis.readBoolean();
            isSpaceKey_2_2 = dis.readBoolean();
            isSpaceKey_2_3 = dis.readBoolean();
            isSpaceKey_2_4 = dis.readBoolean();
            
            dis.close();
            inputStream.close();
			
		}catch(FileNotFoundException e){
        	e.printStackTrace();
        }catch(IOException e){
        	e.printStackTrace();
        }
	}
}
