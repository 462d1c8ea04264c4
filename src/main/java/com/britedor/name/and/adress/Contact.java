package com.britedor.name.and.adress;

/**
 * One type carries three row shapes. For stdcodes and isdcodes rows, statename holds the city or
 * country and iconval holds the code.
 */
public class Contact {
	
	// fields
	int _mobilenumber;
	String _operatorname;
	String _statename;
	int _iconval;
	String _lat;
	String _lang;
	
	
	// Empty constructor
	public Contact(){
	
	}
	
	// constructor
	public Contact(int id, String operatorname, String statename, int iconval, String lat, String lang ){
		// The id becomes the mobile number, which is the key of the mobileNumberfinder table. As
		// an int it cannot exceed 2147483647.
		this._mobilenumber = id;
		this._operatorname = operatorname;
		this._statename = statename;
		this._iconval = iconval;
		this._lat = lat;
		this._lang = lang;
	}
		
	// constructor
	public Contact(String statename, int iconVal){
		this._statename = statename;
		this._iconval = iconVal;
	}
	
	// getting icon value
	public int getIconVal(){
		return this._iconval;
	}
	
	// getting Long
	public String getLang(){
		return this._lang;
	}
		
	// getting Lat
	public String getLat(){
		return this._lat;
	}
	
	// getting mobile number
	public int getMobilenumber(){
		return this._mobilenumber;
	}
	
	// getting operator name
	public String getOperatorname(){
		return this._operatorname;
	}
	
	// getting state name
	public String getStatename(){
		return this._statename;
	}
	
	// setting iconVal
	public void setIconVal(int iconVal){
		this._iconval = iconVal;
	}
	
	// setting Long
	public void setLang(String lang){
		this._lang = lang;
	}
	
	// setting Lat
	public void setLat(String lat){
		this._lat = lat;
	}
	
	// setting mobile number
	public void setMobilenumber(int mobileNumber){
		this._mobilenumber = mobileNumber;
	}
	
	// setting operator name
	public void setOperatorname(String operatorName){
		this._operatorname = operatorName;
	}
	
	// setting state name
	public void setStatename(String stateName){
		this._statename = stateName;
	}
}
