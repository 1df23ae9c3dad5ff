/*
 * Answers requests from a paired wear device over the Wearable message API. Each incoming message
 * path names a query; the matching DatabaseToJSON method builds a JSON reply, and a
 * SendToDataLayerThread sends it back on the same path to every connected node. The latest query
 * is kept in queryType, with its parameters in fields, so that when the client is not connected,
 * connectGoogleService can build one whose connection callback replays that query through
 * onConnected. onCreate builds a first client, onStartCommand connects it, and onDestroy
 * disconnects whichever client the field holds at that point.
 */
package com.gallerex.dharani.android.presentationlayer.wear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.presentationlayer.model.DatabaseToJSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile App : To Listen any Messages from Wear Device, also to send corresponding response messages
 */
public class MobileDataLayerListenerService extends WearableListenerService implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Current client used for every send. Each connectGoogleService call replaces it, and
	 * SendToDataLayerThread reads this field only when its run() executes, not when the thread is
	 * built.
	 */
	GoogleApiClient googleClient;
	Context mContext;
	/**
	 * Parameters of the latest cases or minute-sync request. They are kept so that onConnected can
	 * rebuild the same cases reply after a reconnect. optInt leaves each at 0 when the wear omits
	 * the key, and only the minute-sync path sets employeeID.
	 */
	public static int categoryID = 0, wearOffset = 0,employeeID = 0;
	/**
	 * Tag filter of the latest cases or minute-sync request, read from "tagDescription" and passed
	 * unchanged to getCasesJSON.
	 */
	public static String selectTagDesc = "";

	/**
	 * Names the query that onConnected answers. Every recognised path sets it before checking the
	 * connection, and connectGoogleService captures its value so that its own callback replays
	 * that query. onConnected compares the starting value case-insensitively against the resource
	 * strings.
	 */
	String queryType = "getCategories";
	/**
	 * Serial numbers of the latest person and place detail requests, widened from optInt and kept
	 * for the replay in onConnected.
	 */
	long request_person_slno,request_place_slno;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("mobDataLayrLisnrServce", "onCreate claled");
		mContext = this;
		googleClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
	}

	@Override
	public void onDestroy() {
		// Only the client currently in the field is disconnected. The isConnected check skips a
		// client that never finished connecting.
		if (googleClient != null && googleClient.isConnected()) {
			googleClient.disconnect();
		}
		super.onDestroy();
	}

	/**
	 * Receive the message from wear
     */
	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		// Dispatches on the message path, each built as "/" plus a query resource string, and the
		// reply goes out on that same path. A path matching none of the nine queries falls through
		// to the superclass.
		Log.e("mobDataLayrLisnrServce","onMessageReceived cllaed:");
		/* check the message path : getCases */
		if (messageEvent.getPath().equals("/"+SharedVariables.globalContext.getString(R.string.query_get_cases))) {
			queryType = SharedVariables.globalContext.getString(R.string.query_get_cases);
			// The payload bytes are decoded with the platform default charset, the same charset
			// getBytes() uses for the reply in SendToDataLayerThread.
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce", "recive message:" + message);
			try {
				// If the payload is not a JSON object, the constructor throws and the outer catch
				// ends the request silently. The static fields and the connection are then left
				// untouched, although queryType has already been set.
				JSONObject messageRecivedJson = new JSONObject(message);
				// Stored before the connection check, so a reconnect through connectGoogleService
				// can rebuild this reply from these fields.
				categoryID = messageRecivedJson.optInt("categoryID");
				wearOffset = messageRecivedJson.optInt("caseoffset");
				selectTagDesc = messageRecivedJson.optString("tagDescription");
				Log.e("mobDataLayrLisnrServce","onMessageReceived googleClient.isConnected():"+googleClient.isConnected());
				// When connected, the reply is built here on the calling thread. Only the send
				// runs on a new thread, because its await() calls block.
				if(googleClient.isConnected()){
					DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
					try {
						boolean isEmptyTagChange = false;
						// The flag is false here, whereas the minute-sync path passes true for the
						// same parameter.
						JSONObject mainJsonObject =  holdingJSON.getCasesJSON(categoryID, selectTagDesc,wearOffset, isEmptyTagChange);
						new SendToDataLayerThread("/"+SharedVariables.globalContext.getString(R.string.query_get_cases), mainJsonObject.toString()).start();
					} catch (JSONException e) {e.printStackTrace();}
				}
				else {
					connectGoogleService();
				}

			} catch (JSONException e1) {
			}
		}/*check conditions for get details of person in the firmcontacts*/
		else if (messageEvent.getPath().equals("/"+SharedVariables.globalContext.getString(R.string.query_get_firm_persondetails))) {
			queryType = SharedVariables.globalContext.getString(R.string.query_get_firm_persondetails);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce", "firmcontact person details  recive message:" + message);
			try {
				JSONObject messageRecivedJson = new JSONObject(message);
				Log.e("mobDataLayrLisnrServce", "onMessageReceived googleClient.isConnected():" + googleClient.isConnected());
				// Kept for the onConnected replay; the connected branch reads the "personSlno" key
				// again instead of using this field.
				request_person_slno = messageRecivedJson.optInt("personSlno");
				if (googleClient.isConnected()) {
					DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
					try {
						JSONObject mainJsonObject = holdingJSON.getFirmContactsDetailsJSONForPerson(messageRecivedJson.optInt("personSlno"));
						new SendToDataLayerThread("/" + SharedVariables.globalContext.getString(R.string.query_get_firm_persondetails), mainJsonObject.toString()).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					connectGoogleService();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}/*check conditions for get details of place in the firmcontacts*/
		else if (messageEvent.getPath().equals("/"+SharedVariables.globalContext.getString(R.string.query_get_firm_placedetails))) {
			queryType = SharedVariables.globalContext.getString(R.string.query_get_firm_placedetails);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce", "firmcontact place details  recive message:" + message);
			try {
				JSONObject messageRecivedJson = new JSONObject(message);
				Log.e("mobDataLayrLisnrServce", "onMessageReceived googleClient.isConnected():" + googleClient.isConnected());
				// Same pattern as the person branch, keyed by "placeSlno"; a missing key gives 0.
				request_place_slno = messageRecivedJson.optInt("placeSlno");
				if (googleClient.isConnected()) {
					DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
					try {
						JSONObject mainJsonObject = holdingJSON.getFirmContactsDetailsJSONForPlace(messageRecivedJson.optInt("placeSlno"));
						new SendToDataLayerThread("/" + SharedVariables.globalContext.getString(R.string.query_get_firm_placedetails) , mainJsonObject.toString()).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					connectGoogleService();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}/* check the message path :getLogin status*/
		else if (messageEvent.getPath().equals("/"+SharedVariables.globalContext.getString(R.string.query_get_loginstatus) )) {
			queryType = SharedVariables.globalContext.getString(R.string.query_get_loginstatus) ;
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce", "recive message:" + message);
			// This query reads no payload fields; the message is only logged.
			if (googleClient.isConnected()) {
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				try {
					JSONObject mainJsonObject = null;
					mainJsonObject = holdingJSON.getUserLoginStatusJSON();
					new SendToDataLayerThread("/" + SharedVariables.globalContext.getString(R.string.query_get_loginstatus), mainJsonObject.toString()).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
			connectGoogleService();
			}
		}
	/* check the message path :getCategories*/
		else if(messageEvent.getPath().equals("/"+SharedVariables.globalContext.getString(R.string.query_get_categories))){
			queryType = SharedVariables.globalContext.getString(R.string.query_get_categories);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce", "recive message:" + message);
			if (googleClient.isConnected()) {
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				try {
					JSONObject mainJsonObject;
					mainJsonObject = holdingJSON.getCategoryJSON();
					new SendToDataLayerThread("/" + SharedVariables.globalContext.getString(R.string.query_get_categories), mainJsonObject.toString()).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				connectGoogleService();
			}
		}
		/* check the message path :getTags*/
		else if(messageEvent.getPath().equals("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_tags))){
			// From here on, the strings come through getResources(), which yields the same text as
			// the Context.getString calls above.
			queryType = SharedVariables.globalContext.getResources().getString(R.string.query_get_tags);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce","recive message:"+message);
			if(googleClient.isConnected()){
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				try {
					JSONObject mainJsonObject = holdingJSON.getTagsJSON();
					new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_tags), mainJsonObject.toString()).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}	else {
			connectGoogleService();
		}
		}
			/* check the message path :getFirmcontacts*/
		else if(messageEvent.getPath().equals("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_firmcontacts))){
			queryType = SharedVariables.globalContext.getResources().getString(R.string.query_get_firmcontacts);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce","recive firmcontacts message:"+message);
			if(googleClient.isConnected()){
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				try {
					JSONObject mainJsonObject = holdingJSON.getFirmContactsJSON();
					// The reply carries the stored name-order flag next to the contacts. The flag
					// defaults to false when the preference is absent.
					mainJsonObject.put("isLastNameSelect", SharedVariables.sharedPrefDate.getBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED, false));
					new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_firmcontacts), mainJsonObject.toString()).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				connectGoogleService();
			}
		}
		else if(messageEvent.getPath().equals("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_reports))){
			// The reports reply is built from getActivitiesJSON, the same data the minute sync
			// sends under "activitiesJsonArray".
			queryType = SharedVariables.globalContext.getResources().getString(R.string.query_get_reports);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce","recive firmcontacts message:"+message);
			if(googleClient.isConnected()){
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				try {
					JSONObject mainJsonObject = holdingJSON.getActivitiesJSON();
					Log.e("mobDataLayrLisnrServce","send activities:"+mainJsonObject.toString());
					new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_reports), mainJsonObject.toString()).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				connectGoogleService();
			}
		}/* check the message path :sync for every one minute to get cases */
		else if(messageEvent.getPath().equals("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_minute_sync))){
			queryType = SharedVariables.globalContext.getResources().getString(R.string.query_get_minute_sync);
			String message = new String(messageEvent.getData());
			Log.e("mobDataLayrLisnrServce","Minute sync message:"+message);
			if(googleClient.isConnected()){
				DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
				// Combined reply: cases, activities, login status, contacts and the name-order
				// flag go out together in one message under fixed keys.
				JSONObject minuteSyncJSON = new JSONObject();
				try {
					JSONObject messageRecivedJson =  new JSONObject(message);
					categoryID = messageRecivedJson.optInt("categoryID");
					wearOffset = messageRecivedJson.optInt("caseoffset");
					selectTagDesc = messageRecivedJson.optString("tagDescription");
					// A missing key leaves employeeID at 0. That matches a stored empID that was
					// never saved, since getInt defaults to 0, so in that case no login status is
					// fetched.
					employeeID = messageRecivedJson.optInt("loginUserEmployeeID");
					Log.e("mobDataLayrLisnrServce","onMessageReceived googleClient.isConnected():"+googleClient.isConnected());
					try {
						boolean isEmptyTagChange = true;
						JSONObject activitiesJSONObject = null;
						JSONObject loginStatusJSONObject = null;
						JSONObject casesJSONArray = holdingJSON.getCasesJSON(categoryID, selectTagDesc,wearOffset, isEmptyTagChange);
						activitiesJSONObject =   holdingJSON.getActivitiesJSON();
						// Reloads the preferences file before reading empID and the name-order
						// flag from it.
						SharedVariables.sharedPrefDate= SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
						/* login status is only sent when the wear's employee differs from the stored one */
						if (SharedVariables.sharedPrefDate.getInt("empID",0)!=employeeID) {
							loginStatusJSONObject = holdingJSON.getUserLoginStatusJSON();
						}
						JSONObject firmContactsJSON  = holdingJSON.getFirmContactsJSON();
						minuteSyncJSON.put("casesJsonArray", casesJSONArray);
						minuteSyncJSON.put("activitiesJsonArray", activitiesJSONObject);
						// org.json's put with a null value removes the key. When the IDs match,
						// for example both are 7, the message has no "loginStatusJsonArray" entry.
						// When the wear sends 9 against a stored 7, the entry carries the result
						// of getUserLoginStatusJSON.
						minuteSyncJSON.put("loginStatusJsonArray", loginStatusJSONObject);
						minuteSyncJSON.put("contactsJsonArray", firmContactsJSON);
						minuteSyncJSON.put("isLastNameSelect", SharedVariables.sharedPrefDate.getBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED, false));
						new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_minute_sync), minuteSyncJSON.toString()).start();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} else {
				connectGoogleService();
			}
		}else{
			super.onMessageReceived( messageEvent );
		}
	}

	/**
	 * Sends the message on the given path to every connected wear node
     */
	class SendToDataLayerThread extends Thread {
		String path;
		String message;

		// Constructor to send a message to the data layer
		SendToDataLayerThread(String p, String msg) {
			path = p;
			message = msg;
		}

		/**
		 * Blocks on each await() in turn: first for the node list, then for each send, so nodes
		 * are messaged one after another. With no connected nodes the loop sends nothing. A failed
		 * send is only logged and is not retried.
		 */
		public void run() {
			NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await();
			for (Node node : nodes.getNodes()) {
				// The same message bytes go to every node returned by getConnectedNodes.
				MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleClient,node.getId(), path,message.getBytes()).await();
				if (result.getStatus().isSuccess()) {
					Log.v("myTag", "Message: {" + message + "} sent to: " + node.getDisplayName());
				}
				else {
					Log.v("myTag", "ERROR: failed to send Message");
				}
			}
		}
	}

	/**
	 * Replays the query named by queryType, using the parameters stored when the message arrived,
	 * and sends the reply just as onMessageReceived would. It runs for the onCreate client through
	 * this service's own callbacks, and for each client from connectGoogleService, whose callback
	 * restores queryType first. A queryType matching none of the nine resource strings sends
	 * nothing, and a JSONException abandons the reply after printing the trace.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

		DatabaseToJSON holdingJSON = new DatabaseToJSON(this);
		try {
			if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_categories))){
				JSONObject mainJsonObject = holdingJSON.getCategoryJSON();
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_categories), mainJsonObject.toString()).start();
			}
			else if (queryType.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.query_get_cases))){
				boolean isEmptyTagChange = false;
				JSONObject mainJsonObject = holdingJSON.getCasesJSON(categoryID, selectTagDesc, wearOffset, isEmptyTagChange);
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getString(R.string.query_get_cases), mainJsonObject.toString()).start();
			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_tags))){
				JSONObject mainJsonObject = holdingJSON.getTagsJSON();
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_tags), mainJsonObject.toString()).start();
			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_firmcontacts))){
				JSONObject mainJsonObject = holdingJSON.getFirmContactsJSON();
				mainJsonObject.put("isLastNameSelect", SharedVariables.sharedPrefDate.getBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED, false));
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_firmcontacts), mainJsonObject.toString()).start();

			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_loginstatus))){
				JSONObject mainJsonObject = holdingJSON.getUserLoginStatusJSON();
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_loginstatus), mainJsonObject.toString()).start();
			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_reports))){
				JSONObject mainJsonObject = holdingJSON.getActivitiesJSON();
				Log.e("mobDataLayrLisnrServce", "send activities:"+mainJsonObject.toString());
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_reports), mainJsonObject.toString()).start();
			}else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_firm_persondetails))){
				// Uses the stored serial numbers instead of the message payload, which is not
				// available here.
				JSONObject mainJsonObject = holdingJSON.getFirmContactsDetailsJSONForPerson(request_person_slno);
				Log.e("mobDataLayrLisnrServce", "send firm person details :"+mainJsonObject.toString());
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_firm_persondetails), mainJsonObject.toString()).start();
			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_firm_placedetails))){
				JSONObject mainJsonObject = holdingJSON.getFirmContactsDetailsJSONForPlace(request_place_slno);
				Log.e("mobDataLayrLisnrServce", "send firm place details:"+mainJsonObject.toString());
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getResources().getString(R.string.query_get_firm_placedetails), mainJsonObject.toString()).start();
			}
			else if(queryType.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.query_get_minute_sync))){
				JSONObject minuteSyncJSON = new JSONObject();
				boolean isEmptyTagChange = true;
				JSONObject activitiesJSONObject = null;
				JSONObject loginStatusJSONObject = null;
				JSONObject mainJsonObject = holdingJSON.getCasesJSON(categoryID, selectTagDesc, wearOffset, isEmptyTagChange);
				activitiesJSONObject =   holdingJSON.getActivitiesJSON();
				// Unlike the message path, this replay fetches the login status without comparing
				// employee IDs, so it is requested whatever employeeID holds.
				loginStatusJSONObject = holdingJSON.getUserLoginStatusJSON();
				JSONObject firmContactsJSON  = holdingJSON.getFirmContactsJSON();
				minuteSyncJSON.put("casesJsonArray", mainJsonObject);
				minuteSyncJSON.put("activitiesJsonArray", activitiesJSONObject);
				minuteSyncJSON.put("loginStatusJsonArray", loginStatusJSONObject);
				minuteSyncJSON.put("contactsJsonArray", firmContactsJSON);
				minuteSyncJSON.put("isLastNameSelect", SharedVariables.sharedPrefDate.getBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED, false));
				new SendToDataLayerThread("/"+SharedVariables.globalContext.getString(R.string.query_get_minute_sync), minuteSyncJSON.toString()).start();
			}
		} catch (JSONException e) {e.printStackTrace();
		}
	}

	/**
	 * Builds a new client in place of the current one, so later sends use it. Once connected, the
	 * client becomes the current one again and answers, through onConnected, the request that
	 * built it, so a second request waiting on its own client neither replaces nor repeats it.
	 */
	public void connectGoogleService() {
		// Captured per call because later messages may overwrite queryType before this client
		// connects. For example, if a cases request is followed by a tags request before either
		// client connects, each callback restores its own value, so one replay answers cases and
		// the other answers tags.
		final String pendingQueryType = queryType;
		// The one-element array lets the anonymous callback refer to the client built in the same
		// expression, which a plain local variable could not do before its assignment.
		final GoogleApiClient[] client = new GoogleApiClient[1];
		// Build a new GoogleApiClient that includes the Wearable API
		googleClient = client[0] = new GoogleApiClient.Builder(this)
		.addApi(Wearable.API)
		.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnected(Bundle connectionHint) {
				// Puts this client back into the field, because a later call may have replaced it,
				// so the sends started by the replay look up this client.
				googleClient = client[0];
				queryType = pendingQueryType;
				MobileDataLayerListenerService.this.onConnected(connectionHint);
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}
		})
		.addOnConnectionFailedListener(this)
		.build();
		// connect() returns at once; the reply is sent later from the callback above.
		googleClient.connect();
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	/**
	 * Connection failures from every client, including those built by connectGoogleService, end
	 * here with no action or retry, so that request gets no reply.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Connects the client currently in the field on each start command. If that is still the
		// onCreate client, its connection runs this service's onConnected, which answers whatever
		// queryType holds at that moment.
		googleClient.connect();
		Log.e("mobDataLayrLisnrServce","onStartCommand claled");
		return super.onStartCommand(intent, flags, startId);
	}

}
