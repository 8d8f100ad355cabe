/*
 * Builds the request URLs for the ClientStart, CheckUpdate, IsContentUpdateAvailable and LoadTable
 * service queries from static device and project fields. It also copies project attributes from
 * configuration XML into those same fields. buildServiceQuery assembles the shared query string,
 * and each request method appends its q action. When AppUtils.isEnabled() is true, the query is
 * AES-encrypted, Base64-encoded and URL-encoded into one data parameter of getService.aspx.
 * applyConfigNode fills baseUrl, projectId, projectName and contentVersion, so requests use the
 * project's values only after it has run.
 */
package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.data.Base64Codec;
import com.quaberix.flexcoder2.data.RequestClient;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Holds the request parameters in static fields. The private constructor overwrites deviceId,
 * osVersion and deviceModel from config.AppUtils, so those fields keep their initial values until
 * getInstance is first called.
 */
public class AppConfig {
	
	private static AppConfig instance = null;
	
	public static String rootVersion = "2.0";
	/**
	 * Empty until applyConfigNode sees a Url attribute. Every request URL begins with it, so a
	 * request sent before then carries only the relative "getService.aspx?..." part.
	 */
	public static String baseUrl = "";
	public static String projectId = "9";
	public static String fixedId = "1234567890123";
	public static String companyId = "1";
	public static String projectName = "";
	/**
	 * Sent twice in each query, as fxContentVersion and as version. Only a non-empty Version
	 * attribute replaces it, and that value is also saved to the "version" file.
	 */
	public static String contentVersion = "1";
	public static String model = "android";
	public static String deviceToken = "";
	public static String deviceId = "e91ad09cb8f1bd48fe64687c12be6525652f324e";
	public static int osVersion = 0;
	/**
	 * Null until getInstance runs, so a query built before then contains "deviceModel=null", since
	 * string concatenation writes null that way.
	 */
	public static String deviceModel;
	
	private AppConfig() {
		deviceId = com.quaberix.flexcoder2.config.AppUtils.getAndroidId();
		osVersion = com.quaberix.flexcoder2.config.AppUtils.getSdkVersion();
		deviceModel = com.quaberix.flexcoder2.config.AppUtils.getDeviceName();
	}
	
	public static synchronized AppConfig getInstance() {
		
		
		if (AppUtils.isNull(AppConfig.instance)) {
			AppConfig.instance = new AppConfig();
		}
		return AppConfig.instance;
		
	}
	
	/**
	 * Sends ClientStart with the current contentVersion and passes the response to callBack
	 * through getWithCallback. In plain mode with contentVersion "1", the URL ends
	 * "...&q=ClientStart&version=1".
	 */
	public static void requestClientStart(ResponseHandler callBack) {
		String url;
		if (AppUtils.isEnabled()) {
			// The whole query is encrypted and sent as a single encoded data parameter.
			String dataString = buildServiceQuery() + "&q=ClientStart&version=" + AppConfig.contentVersion;
			AppConfig.class.getName();
			String[] msgString = new String[1];
			msgString[0] = "data = " + dataString;
			FlexLog.setup();
	        // The order is required. Encryption yields raw bytes, Base64 turns them into text, and
	        // URL encoding then escapes Base64's '+', '/' and '=' (for example '+' becomes %2B) so
	        // they survive as a query value.
	        byte[] dataByte = com.quaberix.flexcoder2.config.AppUtils.encryptAes(dataString.getBytes());
	        String base64 = new String(Base64Codec.encode(dataByte));
	        String encoded = URLEncoder.encode(base64);
	        url =  AppConfig.baseUrl + "getService.aspx?data=" + encoded;
		} else {
			url = AppConfig.baseUrl + buildServiceQuery() + "&q=ClientStart&version=" + AppConfig.contentVersion;
		}
		AppConfig.class.getName();
		String[] msgString = new String[1];
		msgString[0] = ("requestUrl = " + url);
		FlexLog.setup();
		RequestClient.getInstance().getWithCallback(url, callBack);
	}
	
	/**
	 * Passes true to ConfigLoader.loadXml, whereas loadLocalXml passes false for the bundled file.
	 */
	public static void loadXml(String xml) {
		
		ConfigLoader.getInstance().loadXml(xml, true); 
	}
	
	/**
	 * Posts tableContent with a LoadTable query. In encrypted mode the query and the body are
	 * encrypted separately, and the body goes out as raw bytes through postBinary without Base64.
	 * In plain mode the body is posted as a string.
	 */
	public static void loadTable(String tableContent, ResponseHandler callBack) {
		if (AppUtils.isEnabled()) {
			AppConfig.class.getName();
			String[] msgString = new String[1];
			msgString[0] = "postData = " + tableContent;
			FlexLog.setup();
            String dataString = buildServiceQuery() + "&q=LoadTable&requestedPackageList=TABLES";
			AppConfig.class.getName();
			msgString[0] = ("data = " + dataString);
            FlexLog.setup();
	        
	        byte[] dataByte = com.quaberix.flexcoder2.config.AppUtils.encryptAes(dataString.getBytes());
	        String base64 = new String(Base64Codec.encode(dataByte));
	        String encoded = URLEncoder.encode(base64);
	        String url =  AppConfig.baseUrl + "getService.aspx?data=" + encoded;

	        byte[] contentByte = com.quaberix.flexcoder2.config.AppUtils.encryptAes(tableContent.getBytes());
	        
            RequestClient.getInstance().postBinary(url, contentByte, callBack);
			AppConfig.class.getName();
			msgString[0] = ("requestUrl = " + url);
			FlexLog.setup();
		} else {
			String url = AppConfig.baseUrl + buildServiceQuery() + "&q=LoadTable&requestedPackageList=TABLES";
            RequestClient.getInstance().post(url, tableContent, callBack);
			AppConfig.class.getName();
			String[] msgString = new String[1];
			msgString[0] = ("requestUrl = " + url);
			FlexLog.setup();
		}
	}

	/**
	 * configNode must be an element, since getAttributes() is read without a null check.
	 * Attributes that are absent leave their fields unchanged, and when both Id and ID exist only
	 * Id is used.
	 */
	public static void applyConfigNode(Node configNode) {
		if (configNode.getAttributes().getNamedItem("Id") != null) {
            AppConfig.projectId = configNode.getAttributes().getNamedItem("Id").getNodeValue();
		}
        else if (configNode.getAttributes().getNamedItem("ID") != null) {
            AppConfig.projectId = configNode.getAttributes().getNamedItem("ID").getNodeValue();
        }
        if (configNode.getAttributes().getNamedItem("Name") != null) {
            AppConfig.projectName = configNode.getAttributes().getNamedItem("Name").getNodeValue();
        }
        if (configNode.getAttributes().getNamedItem("Url") != null) {
            AppConfig.baseUrl = configNode.getAttributes().getNamedItem("Url").getNodeValue();
        }

        if (configNode.getAttributes().getNamedItem("DeviceType") != null) {
        	// DeviceType also selects which bundled export file loadLocalXml opens.
        	DynamicActivity.deviceType = configNode.getAttributes().getNamedItem("DeviceType").getNodeValue();
        }
        
        if (configNode.getAttributes().getNamedItem("Version") != null) {
            String version = configNode.getAttributes().getNamedItem("Version").getNodeValue();
            // An empty Version is ignored, so contentVersion never becomes "".
            if (version.compareTo("") != 0) {
            	AppConfig.contentVersion = version;
                
                // The Context of DynamicActivity.instance is used only if FileStore has not been
                // created yet. A failed save is ignored, and the in-memory version stays updated.
                try {
                    FileStore.getInstance(DynamicActivity.instance).saveObject("version", AppConfig.contentVersion);
                } catch (Exception exception) {
                }
            }
        }
    }
	
    /**
     * Only calls AppUtils.warmUp, so the cached instance and the static fields keep their values.
     */
    public static synchronized void resetInstance() {
        AppUtils.warmUp();
    }
    
    /**
     * Uses the same URL scheme as requestClientStart with q=CheckUpdate, and also sets
     * DynamicActivity.orientationMode to 0 before sending.
     */
    public static void requestCheckUpdate(ResponseHandler callBack) {
		String url;
		if (AppUtils.isEnabled()) {
	        String dataString = buildServiceQuery() + "&q=CheckUpdate&version=" + AppConfig.contentVersion;
			AppConfig.class.getName();
			String[] msgString = new String[1];
			msgString[0] = "data = " + dataString;
			FlexLog.setup();
	        byte[] dataByte = com.quaberix.flexcoder2.config.AppUtils.encryptAes(dataString.getBytes());
	        String base64 = new String(Base64Codec.encode(dataByte));
	        String encoded = URLEncoder.encode(base64);
	        url =  AppConfig.baseUrl + "getService.aspx?data=" + encoded;
		} else {
	        url = AppConfig.baseUrl + buildServiceQuery()  + "&q=CheckUpdate&version=" + AppConfig.contentVersion;
		}
		DynamicActivity.orientationMode = 0;
		AppConfig.class.getName();
		String[] msgString = new String[1];
		msgString[0] = ("requestUrl = " + url);
		FlexLog.setup();
		RequestClient.getInstance().getWithCallback(url, callBack);
    }
    
    /**
     * The asset path is basePath + "export" + deviceType + ".flx", so deviceType "Phone" opens
     * "exportPhone.flx" under basePath. The file is decrypted when AppUtils.isEnabled() is true,
     * so it must be stored in that same mode. Any exception, such as a missing asset, leaves the
     * configuration unloaded without notice.
     */
    public static void loadLocalXml() {
        String xmlString = "";
		String[] msgString = new String[1];
		msgString[0] = "Start XML parsing";
		FlexLog.teardown();
        if (!ConfigLoader.getInstance().loadIfNewer()) {
    		msgString[0] = "reading local xml file";
    		FlexLog.teardown();
            try {
                InputStream inputStream = DynamicActivity.instance.getAssets().open(DynamicActivity.basePath+"export" + DynamicActivity.deviceType + ".flx");
                ByteArrayOutputStream boas = new ByteArrayOutputStream();
                AppUtils.copyStream(inputStream, boas);
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
                try {
                    boas.close();
                } catch (IOException ex) {
                }
                // Reading after close works because closing a ByteArrayOutputStream has no effect
                // on its buffer.
                byte[] fi = boas.toByteArray();
                if (AppUtils.isEnabled()){
	                byte[] dc = com.quaberix.flexcoder2.config.AppUtils.decryptAes(fi);
	                xmlString = new String(dc);
                } else {
	                xmlString = new String(fi);
                }
                ConfigLoader.getInstance().loadXml(xmlString, false);
            } catch (Exception ex) {
            }
        }
    }
    
	/**
	 * Uses the same URL scheme with q=IsContentUpdateAvailable, but sends through
	 * RequestClient.get instead of getWithCallback.
	 */
	public static void requestContentUpdateCheck(ResponseHandler callBack) {
		String url;
		if (AppUtils.isEnabled()) {
	        String dataString = buildServiceQuery() + "&q=IsContentUpdateAvailable&version=" + AppConfig.contentVersion;
			AppConfig.class.getName();
			String[] msgString = new String[1];
			msgString[0] = "data = " + dataString;
			FlexLog.setup();
	        byte[] dataByte = com.quaberix.flexcoder2.config.AppUtils.encryptAes(dataString.getBytes());
	        String base64 = new String(Base64Codec.encode(dataByte));
	        String encoded = URLEncoder.encode(base64);
	        url =  AppConfig.baseUrl + "getService.aspx?data=" + encoded;
		} else {
	        url = AppConfig.baseUrl + buildServiceQuery()  + "&q=IsContentUpdateAvailable&version=" + AppConfig.contentVersion;
		}
		DynamicActivity.orientationMode = 0;
		AppConfig.class.getName();
		String[] msgString = new String[1];
		msgString[0] = ("requestUrl = " + url);
		FlexLog.setup();
		RequestClient.getInstance().get(url, callBack);
	}
	
	public static void clearRequests() {
		RequestClient.getInstance().cancelAll();
	}
	
	/**
	 * Needs DynamicActivity.instance to be set, and values are joined as they are. With model
	 * "android" and deviceId "abc" the result starts
	 * "getService.aspx?model=android&deviceId=abc&deviceToken=", so the encrypted mode carries the
	 * page name inside its data value too.
	 */
	private static String buildServiceQuery() {

		// The deviceToken parameter takes the activity's registration id, not the deviceToken
		// field.
		String query = "getService.aspx?model=" + model + "&deviceId=" + deviceId + "&deviceToken=" + DynamicActivity.instance.getRegistrationId() +"&deviceLanguage=" + Locale.getDefault().getLanguage();
		query += "&deviceModel=" + deviceModel;
		query += "&fxContentVersion=" + contentVersion + "&fxRootVersion=" + rootVersion;
		query += "&osVersion=" + osVersion + "&companyId=" + companyId + "&projectId=" + projectId;
		query += "&m=" + DisplayBroadcaster.buildTag;
		query += "&screenWidth=" + DynamicActivity.instance.getScreenWidth() + "&screenHeight=" + DynamicActivity.instance.getScreenHeight();
		return query;
		
	}
	
}
