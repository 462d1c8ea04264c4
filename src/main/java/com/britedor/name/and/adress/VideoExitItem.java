/*
 * Holds app entries, each with a name, package name, icon string and description, in two static
 * lists shared across the process: a front list and an exit list. The static setters store the
 * caller's list object itself, so later changes to that list show through the getters.
 */
package com.britedor.name.and.adress;

import java.util.ArrayList;

public class VideoExitItem {
     
     
    /**
     * VideoExitAllData All the Data here
     */
    public static class VideoExitAllData {

    	/**
    	 * Static, so one list serves every caller until a setter replaces it.
    	 */
    	public static ArrayList<VideoExitAllData> front_link_data = new ArrayList<VideoExitAllData>();
    	
    	public static ArrayList<VideoExitAllData> Exit_link_data = new ArrayList<VideoExitAllData>();
    	
    	 

        /**
         * Returns the live list, not a copy, so adding to it changes what every caller sees.
         */
        public static ArrayList<VideoExitAllData> getLinkData() {
            return front_link_data;
        }

        public static ArrayList<VideoExitAllData> getVideoExitAllData() {
            return Exit_link_data;
        }

        public static void setLinkData(ArrayList<VideoExitAllData> contactAllData) {
        	
        	front_link_data = contactAllData;
        }

        public static void setVideoExitAllData(ArrayList<VideoExitAllData> groupVideoExitAllData) {
        	
        	Exit_link_data = groupVideoExitAllData;
        }

        // --------------------------- getters -------------------------//

        public String getAppDescreption() {
            // Each of the four text fields starts as an empty string, so the getters return empty
            // text rather than null until a setter is called.
            return AppDescrption;
        }

        public String getAppIcon() {
            return AppIcon;
        }

        public String getAppName() {
            return AppName;
        }

        public String getPkgName() {
            return PkgName;
        }

        // --------------------------- setters -------------------------//

        public void setAppDescreption(String mAppDescreption) {
            this.AppDescrption = mAppDescreption;
        }

        public void setAppIcon(String mAppIcon) {
            this.AppIcon = mAppIcon;
        }

        public void setAppName(String mAppName) {
            this.AppName = mAppName;
        }

        public void setPkgName(String mPkgName) {
            this.PkgName = mPkgName;
        }

        // --------------------- properties ----------------------//

        String AppDescrption = "", AppName = "", PkgName="", AppIcon = "";
      
    }
     
}
