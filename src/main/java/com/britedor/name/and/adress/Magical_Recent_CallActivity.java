/*
 * Shows the device call log as a list that marks each number with an operator name, a state and an
 * icon, and lets the user call, message or block an entry through a context menu. The operator
 * data is looked up by the number's leading digits. onCreate opens the block-list database, loads
 * banner and interstitial ads, and starts the getCallDetails task. That task's background step
 * clears the static CallLogList and refills it through the getCallDetails method. Its post step
 * then binds a CustomListAdapter to the list, or shows a message in info. Row clicks and
 * long-clicks store the row index in the static listpos, and the context menu reads that row's map
 * from CallLogList.
 */
package com.britedor.name.and.adress;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.InputStream;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi") public class Magical_Recent_CallActivity extends ActionBarActivity
{

	List<Contact> contacts;
	String operator;
	String operatorVal;
	String state;
	String stateVal;
	public Context context;
	/**
	 * Set when reading a call-log row fails; onPostExecute only consults it when no rows were
	 * collected, to choose between the error text and the empty-list text.
	 */
	Boolean exception = false;
	DatabaseHandler db;
	/**
	 * Per-row state: getCallDetails resets valid, invalidmobile and operatoricon at the start of
	 * every row, because these fields are shared across loop iterations.
	 */
	Boolean invalidmobile = false;
	Boolean valid = true;
	int operatoricon = 0;
	/**
	 * Leading digits cut from the current row's number and used as the operator lookup key;
	 * overwritten on every row, so after loading it holds the last row's prefix.
	 */
	String mobile;
	String mobileno;
	TextView info;
	/**
	 * Static index of the last clicked or long-pressed row, read later by onContextItemSelected to
	 * pick the row in CallLogList.
	 */
	static int listpos;
	/**
	 * Static, so it outlives a single activity instance; doInBackground clears it before each
	 * reload, and both the adapter and the context menu index it by list position.
	 */
	static ArrayList<HashMap<String,Object>> CallLogList= new ArrayList<HashMap<String,Object>>();
	/**
	 * Keys of each row map; getCallDetails writes these same keys as string literals, so a changed
	 * constant must be changed there too.
	 */
	private static final String NO ="no";
	private static final String ICON ="icon";
	private static final String PHNo ="phno";
	private static final String DURATION ="duration";
	private static final String DATE ="date";
	private static final String CALLTYPE="calltype";
	private static final String PATH = "path";
	private static final String OPERATOR = "operator";
	private static final String STATE = "state";
	ListView calllog_listview;
	AssetManager assetManager;
	InputStream is;
	ProgressDialog Dialog;
	static int subpress = 2;
    private ShareActionProvider mShareActionProvider;
    Intent launchIntent;
    DBclass CBdb;
    SharedPreferences pref;
	SharedPreferences.Editor editor;
    LayoutInflater inflater;
    InterstitialAd mInterstitialAd;
    int backClick;
    
    //Start StartApp SDK
    private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magical_allcall_logs);
		
		//Start StartApp SDK
		StartAppSDK.init(this, getString(R.string.ApplicationID), true);
		startAppAd.loadAd();
				
		context  = getApplicationContext();
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();	
		
		info=(TextView)findViewById(R.id.info);		
		calllog_listview = (ListView)findViewById(R.id.calllog_listview);
		
		CBdb =new DBclass(this);   
		   
     	// Opened here and closed in onDestroy; it must be open before Add to Block list inserts
     	// into it.
     	CBdb.openDatabase();  
     	
     	try{
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setBackgroundDrawable( new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
			}catch(Exception e){}
     	
     	 	// Must run before any row can be clicked, because the click handler reads
     	 	// mInterstitialAd.
     	 	AdmobLoad();  
     	 	
		  try
		   {
			  
			  // Lets a long press open the menu built in onCreateContextMenu.
			  registerForContextMenu(calllog_listview);
			  
			  try
			  {
				  // Runs off the main thread, so the list stays empty until onPostExecute sets the
				  // adapter.
				  new getCallDetails().execute();
			  }
			  catch(Exception e){}
			  
			  calllog_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			     {					
				 @Override
				 public boolean onItemLongClick(AdapterView<?> av, View v,
				          int pos, long id) 
					{
					 // Returning false leaves the long click unconsumed, so the registered context
					 // menu still opens after the row index is saved.
					 listpos = pos;
					 return false;			
					}	
			     });	        
			     
			     calllog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			     {
				      @Override
				      public void onItemClick(AdapterView<?> parent,final View view,int position, long arg)
				      {
				    	  try
						  {
					          listpos = position;					  					  
					          subpress++;					          					          
					          
					          // If an interstitial is ready it is shown, and its onAdClosed starts
					          // Magical_CallActivity; otherwise that activity starts directly, so
					          // both paths end there.
					          if(mInterstitialAd.isLoaded())
					          {
					        	  mInterstitialAd.show();					    	    
					          }
					          else
					          {
						          startActivity(new Intent(getApplicationContext(),Magical_CallActivity.class));					         
					          }					    	  					    	  
						  }
						  catch(Exception e){}
				      }
			      });
		    }
		    catch(Exception e){}		  
	} 
	
	 /**
	  * Loads the banner, then creates the interstitial and loads it once; after it is closed, the
	  * click handler sees isLoaded false and starts the activity directly.
	  */
	 private void AdmobLoad()
	 {	    	
         // Look up the AdView as a resource and load a request.
         AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
         AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);
         
         mInterstitialAd = new InterstitialAd(this);
         mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));       
         mInterstitialAd.setAdListener(new AdListener() {
                 @Override
                 public void onAdFailedToLoad(int errorCode) {}
                 @Override
                 public void onAdClosed() {
		             startActivity(new Intent(getApplicationContext(),Magical_CallActivity.class));
                 }
         });
         AdRequest adRequest2 = new AdRequest.Builder().build();
         mInterstitialAd.loadAd(adRequest2);
		}
       
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) 
	 { 		 
	 	   try
	 	   {    
	 		  getMenuInflater().inflate(R.menu.share, menu);			              
		   }catch(Exception e){}	       
	       return true;
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) 
	 {
	 	 switch (item.getItemId()) 
	 	 {        
	             case R.id.menu_like:
	                  {  
	                	    // Store link built from this app's package name, sent as plain text
	                	    // through a chooser.
	                	    String url = "http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();
	                	    
	          			    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	          			    sharingIntent.setType("text/plain");
	          			   sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
	          			   sharingIntent.putExtra(Intent.EXTRA_TEXT,url);
	          			   startActivity(Intent.createChooser(sharingIntent, "Application Share"));
	                  }
	                  return exception;
	                        
	             default:
	                 return super.onOptionsItemSelected(item);
	         }
	 }
	
	    @Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
		{
	    	    super.onCreateContextMenu(menu, v, menuInfo);	    	    
				menu.setHeaderTitle("Context Menu");
				// All three items share group 0 and the view's id, so onContextItemSelected tells
				// them apart only by title.
				menu.add(0, v.getId(), 0, "Call");
		        menu.add(0, v.getId(), 0, "Message");	
		        menu.add(0, v.getId(), 0, "Add to Block list");
		} 
		
	    String cname;
	    String cnum;
	    
		@Override
		public boolean onContextItemSelected(MenuItem item) 
		{
		    // phno holds the cached contact name, or the number when there is none; no always
		    // holds the number.
		    cname= CallLogList.get(listpos).get(PHNo).toString();	
		    cnum = CallLogList.get(listpos).get(NO).toString();
		    		    
		    if (item.getTitle()=="Call")
	         {
		    	 try{
		    		 Intent callIntent = new Intent(Intent.ACTION_CALL);
			    	 callIntent.setData(Uri.parse("tel:"+cnum));
			    	 startActivity(callIntent);
			    	 }catch(Exception e){}
	         }
	         else if (item.getTitle()=="Message")
	         {
	        	try{
  			    	 Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
  			    	  sendIntent.putExtra("sms_body", "");
  			    	  sendIntent.putExtra("address",cnum);
  			    	  sendIntent.setType("vnd.android-dir/mms-sms");
  			    	  startActivity(sendIntent);
	              }catch(Exception e){}       
	         }
	         else if (item.getTitle()=="Add to Block list")
	         {	 
	        	 try
	        	 {	        		 
	        		 // Equal values mean the row had no cached name, so the entry is stored as
	        		 // Unknown.
	        		 if(cname.equals(cnum))
	        			 cname ="Unknown";		        		 	        		
        			 
        			 CBdb.insertValues(cname, cnum);
	                 Toast.makeText(getApplicationContext(),"Contact added to Blocklist.", Toast.LENGTH_LONG).show();
	        	 }catch(Exception e){}
	         }
	         else
	         {
	        	// Unrecognised items return false so the framework can keep handling them.
	        	return false;
	         }
	         return true;
		}	
		
		//Get Details of Call Logs
			private void getCallDetails()
			 {
				 Cursor managedCursor=null;	
				 
				 try
				 {	
					// Index order is incoming 0, missed 1, outgoing 2, matching the switch on call
					// type below.
					Integer[] photos = { R.drawable.in,R.drawable.miscall, R.drawable.out};				
					// Index 0 is the not-found icon; the other positions are addressed by the icon
					// value stored with each operator record, so this order must match the
					// database.
					Integer[] icons = {R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,R.drawable.bsnlgsm,
							R.drawable.datacom,R.drawable.mtnldolphin,R.drawable.etisalatindia,R.drawable.idea,R.drawable.loopmobile,
							R.drawable.mtsindia,R.drawable.pingcdma,R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm,
							R.drawable.spicecommunications,R.drawable.stel,R.drawable.ttewntyfour,R.drawable.tatadocomo,R.drawable.tataindicom,
							R.drawable.uninor,R.drawable.virginmobilecdma,R.drawable.virginmobilegsm,R.drawable.vodafone,R.drawable.videoconmobile,
							R.drawable.reliancejio};
					
				  // All columns, newest call first.
				  managedCursor = getApplicationContext().getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,null, null,null,android.provider.CallLog.Calls.DATE + " DESC");
				  int name = managedCursor.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
				  int number = managedCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
				  int type = managedCursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);
				  int date = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
				  int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
		
				  while ( managedCursor.moveToNext()) 
				  {
					  String cname;
					  String callType;	        
				      String callDate;
				      String callDuration;	      
				      
					  try
					  {
						  valid = true;
						  invalidmobile = false;
						  operatoricon = 0;
						  
						  cname = managedCursor.getString(name);
						  mobileno = managedCursor.getString(number);						
						  callType = managedCursor.getString(type);						
						  callDate = DateFormat.getDateTimeInstance().format(new Date(managedCursor.getLong(date)));
						  // The call log stores duration in seconds; it is scaled to milliseconds
						  // for getDuration, e.g. 125 becomes 125000 and then 00:02:05.
						  callDuration =  getDuration(managedCursor.getLong(duration)*1000);		
						  
						  HashMap<String,Object> map = new HashMap<String, Object>();
						  
						  // Numbers of four characters or fewer skip the lookup and are marked
						  // invalid.
						  if(mobileno.length() > 0 && mobileno.length() > 4)
						  {
							  try
							  {
								  // Earlier tests win, and the contains checks match anywhere in
								  // the string; e.g. +919876543210 gives substring(3,7) = 9876.
								  if (mobileno.contains("+91")) 
								  {
									  mobile = mobileno.substring(3,7);								    
								  }
								  else if (mobileno.contains("+1")) 
								  {
									  mobile = mobileno.substring(2,5);							    
								  }
								  else if (mobileno.contains("+001")) 
								  {
									  mobile = mobileno.substring(4,7);						
								  } 
								  else if(mobileno.length() > 10 && mobileno.substring(0, 2).contains("91"))
								  {
									  mobile = mobileno.substring(2,6);
								  }
								  else if(mobileno.substring(0, 1).contains("1"))
								  {
									  mobile = mobileno.substring(1,4);
								  }
								  else if(mobileno.substring(0, 3).contains("001"))
								  {
									  mobile = mobileno.substring(3,6);
								  }
								  else if(mobileno.substring(0, 1).contains("0"))
								  {
									  mobile = mobileno.substring(1,5);
								  }	
								  else if(mobileno.substring(0, 1).contains("+"))
								  {
									  mobile = mobileno.substring(1,5);
								  }
								  else
									  mobile = mobileno.substring(0,4);
								 
							  }catch(Exception e)
							  {
								  // Any exception, such as a substring beyond the number's length,
								  // marks the row invalid.
								  valid = false;
							  }
						  }
						  else
						  {
							  valid = false;
						  }
						  
						  try
						  {
							  if(!valid) 
							  {
								  map.put("operator", "Number not found.");
								  map.put("state","");
								  map.put("icon",icons[0]);
							  }
							  else
							  {								  
								  // Opened per row with the application context; getContactVal
								  // returns the records matching the prefix.
								  DatabaseHandler db = new DatabaseHandler(context);
						    	  contacts =db.getContactVal(mobile);
						    	  if(contacts.size()>0)
						          {
						               // When several records match, each overwrites the previous,
						               // so the last one's values remain.
						               for (Contact cn : contacts) 
						               {
						   				String log = "OperatorName: "+ cn.getOperatorname() + " ,State Name: " + cn.getStatename()+ " ,Icon Val: " + cn.getIconVal();
						   		
						   				map.put("operator", cn.getOperatorname());
										  map.put("state",cn.getStatename());
										  map.put("icon",icons[cn.getIconVal()]);
						   				
						   				// Writing Contacts to log
						   		        Log.d("Name: ", log);
						               }
						          }
						          else
						          {
						        	  map.put("operator", "Number not found.");
									  map.put("state","");
									  map.put("icon",icons[0]);
						          } 
							  }
						  }catch(Exception e){}						
						  
						  try
						  {
							  // A cached contact name is preferred as the display text; otherwise
							  // the raw number is shown.
							  if(cname!=null)
								  map.put("phno",cname);	
							  else
								  map.put("phno",mobileno);
							  
							  map.put("no",mobileno);
							  map.put("date",callDate);
							  map.put("duration",callDuration);
						      
						      // Call types other than these three put no calltype entry into the
						      // map.
						      switch (Integer.parseInt(callType)) 
						      {
								case CallLog.Calls.INCOMING_TYPE:
								      map.put("calltype",photos[0]);
								break;						
								case CallLog.Calls.OUTGOING_TYPE:
									 map.put("calltype",photos[2]);
								break;
								case CallLog.Calls.MISSED_TYPE:
									 map.put("calltype",photos[1]);
								break;							
							  }					      
						      
						      // Reached only when every step above succeeded for this row.
						      CallLogList.add(map);			  
						  }catch(Exception e){exception=true;}
					  }
					  catch(Exception e){exception=true;}
					}
				      managedCursor.close();	        
					}catch(Exception e){exception=true;}
			}
			
			/**
			 * Formats milliseconds as HH:MM:SS; e.g. 3725000 gives hours 1, minutes 62 % 60 = 2,
			 * seconds 3725 % 60 = 5, so 01:02:05; 45000 gives 00:00:45; anything under one second
			 * gives 00:00:00.
			 */
			private String getDuration(long millSec) 
			{
		        int seconds = (int) (millSec / 1000) % 60 ;
		        int minutes = (int) ((millSec / (1000*60)) % 60);
		        // Hours wrap at 24, so a duration of 25 hours shows as 01.
		        int hours   = (int) ((millSec / (1000*60*60)) % 24);
		        if( hours >= 1) 
		        {
		        	return String.format("%02d:%02d:%02d", hours, minutes, seconds);    
				}
				else if(minutes >= 1) 
				{
					return String.format("00:%02d:%02d", minutes, seconds);
				}
				else if(seconds < 1)
				{
					return "00:00:00";
				}
				else 
				{
					return String.format("00:00:%02d", seconds);
				}
		}

		/**
		 * Binds the row maps to list items using a ViewHolder cached in each view's tag; getView
		 * reads the static CallLogList, which is the same list passed in by onPostExecute.
		 */
		public class CustomListAdapter extends BaseAdapter
		{
		    private ArrayList<HashMap<String, Object>> listData;
		    private LayoutInflater layoutInflater;
		   
		    public CustomListAdapter(Context context, ArrayList listData)
		    {
		        this.listData = listData;
		        layoutInflater = LayoutInflater.from(context);
		    }

		    @Override
		    public int getCount() 
		    {
		        return listData.size();
		    }
	
		    @Override
		    public Object getItem(int position) 
		    {
		        return listData.get(position);
		    }
	
		    @Override
		    public long getItemId(int position) 
		    {
		        return position;
		    }
	
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) 
		    {
		        ViewHolder holder;
		        // A new row view is inflated only when no recycled view is offered; recycled views
		        // reuse their stored holder.
		        if (convertView == null)
		        {
		            convertView = layoutInflater.inflate(R.layout.magical_calllog_list_item, null);
		            
		            holder = new ViewHolder();
		            
		            holder.callType=(ImageView)convertView.findViewById(R.id.calltype);	
					holder.icon=(ImageView)convertView.findViewById(R.id.icon);
					holder.phNo=(TextView)convertView.findViewById(R.id.tv1);
					holder.duration=(TextView)convertView.findViewById(R.id.tv2);
					holder.date=(TextView)convertView.findViewById(R.id.tv3);
					holder.operator=(TextView)convertView.findViewById(R.id.tv4);
					holder.state=(TextView)convertView.findViewById(R.id.tv5);					          
					            
		            convertView.setTag(holder);
		        }
		        else
		        {
		            holder = (ViewHolder) convertView.getTag();
		        }
		        
		        try
		        {
		        	Integer photoId = (Integer) CallLogList.get(position).get(CALLTYPE); // none for voicemail, rejected, blocked
		        	// Unboxing throws when the row has no icon entry, and the catch then skips
		        	// both images.
		        	int iconId = (Integer) CallLogList.get(position).get(ICON);
		        	
		            holder.callType.setImageDrawable(photoId == null ? null : getResources().getDrawable(photoId));
		            holder.icon.setImageDrawable(getResources().getDrawable(iconId));
		        }catch(Exception e){}
		        
		        try
		        {		        	
		        	holder.phNo.setText(CallLogList.get(position).get( PHNo ).toString());
		            holder.duration.setText(CallLogList.get(position).get( DURATION ).toString());
		            holder.date.setText(CallLogList.get(position).get( DATE ).toString());
		            
		            holder.operator.setText(CallLogList.get(position).get( OPERATOR ).toString());
		            holder.state.setText(CallLogList.get(position).get( STATE ).toString());
		            
		        }catch(Exception e){}
		        
		        return convertView;
		    }  

		    class ViewHolder 
		    {
				ImageView callType;
				ImageView icon;
				TextView phNo;
				TextView duration;
				TextView date;
				TextView operator;
				TextView state;
			}
		  }
			
		/**
		 * Shares its name with the outer method; inside doInBackground, the getCallDetails() call
		 * resolves to that method.
		 */
		private class getCallDetails extends AsyncTask <String, Void, String>
		{					

			@Override
			protected void onPreExecute() 
			{
				try
				 {					
					 // A non-cancelable dialog holds the screen until onPostExecute dismisses it.
					 Dialog = new ProgressDialog(Magical_Recent_CallActivity.this);
					 Dialog.setCancelable(false);
					 Dialog.setMessage("Please wait...");			 
					 Dialog.show();
				 }catch(Exception e){}
			}

			@Override
			protected String doInBackground(String... params) 
			{
					 
					 try
			    	 {
				    	 // Cleared before refilling, so a second run does not duplicate rows.
				    	 CallLogList.clear();
				    	 exception = false;
			    	 }catch(Exception e){}
					 
			         try
			         {	         		
			        	 getCallDetails();
			         	}
			         	catch(Exception e){}
			         
			         return mobile;
			}

			@Override
			protected void onPostExecute(String result) 
			{
		            try
					 {					
						 if(Dialog.isShowing())
							 Dialog.dismiss();
						 
						 // Rows present bind the adapter; no rows with a failure shows the error
						 // text; no rows and no failure shows the empty-log text.
						 if(CallLogList.size() > 0)
				         {
				        	 try
				        	 {			        		
					              	CustomListAdapter calllog =new CustomListAdapter(context,CallLogList);
				                    calllog_listview.setAdapter(calllog);
				        	 }catch(Exception e)
				        	 {
				        		 try
						    	 {
						    	 info.setText("Exception occured while retriving your call logs.");				    	 
						    	 info.setVisibility(View.VISIBLE);
						    	 }catch(Exception ex){}
				        	 }						 
				         }
				         else if(exception)
				         {
				        	 info.setText("Exception occured while retriving your call logs.");
					    	 info.setVisibility(View.VISIBLE);
				         }
				         else
				         {
				        	 info.setText("NO CALL LOGS EXISTS.");				    	 
					    	 info.setVisibility(View.VISIBLE);					    	 
				         }				
					 }catch(Exception e){}

			}	
		}
		
		//On Back pressed
	     @Override
		 public void onBackPressed() 
		 {
		 	super.onBackPressed();
		    // Default back handling runs first, then the event is passed on to the StartApp ad.
		    startAppAd.onBackPressed();
		 }

	     @Override
		 protected void onDestroy()
		 {
		 	super.onDestroy();
		 	// Closes the database opened in onCreate.
		 	CBdb.closeDatabase();
		 }
}
