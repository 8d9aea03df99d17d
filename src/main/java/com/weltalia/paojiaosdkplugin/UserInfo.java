/*
 * Plain holder for a user's uid, token, name and active time, filled through the four-argument
 * constructor or directly.
 */
package com.weltalia.paojiaosdkplugin;

public class UserInfo {
	
	public String uid;
	public String token;
	public String userName;
	public String activeTime;
	
	public UserInfo(){
		
	}
	public UserInfo(String uid,String token,String userName,String activeTime){
		this.uid=uid;
		this.token=token;
		this.userName=userName;
		this.activeTime=activeTime;
	}

}
