/*
 * Wraps a native NAT traversal library behind one handle held by each instance. The constructor
 * gets the handle, the wrappers pass it to the matching native call, and Destroy releases it and
 * marks it -1. After Destroy, SetContent, SendData and GetRecvData return 0 without calling native
 * code.
 */
package com.beldevo.network;

public class NatTraveral
{
	static
	{
		// Runs once, when the class is first used, so the library is loaded before any native
		// method is called. If the library cannot be found, loading throws UnsatisfiedLinkError.
		System.loadLibrary("NatTraveral");
	}
	
	private long NatTraveralHandle = 0;

	private static native long Initialize();
	private static native int SetValue(long NatTraveralHandle,String pDeviceNO, String strServerIP, int iServerPort, int iDirectType);
	private static native int SendData(long NatTraveralHandle,byte[] pBuffer, int iLen);
	private static native int RecvData(long NatTraveralHandle,byte[] pBuffer, int iLen);
	private static native int Destroy(long NatTraveralHandle);
	private static native int GetVersionType(long NatTraveralHandle,String pDeviceNO, String strServerIP, int iServerPort);

	public NatTraveral()
	{
		//初始化
		NatTraveralHandle = Initialize();
	}

	public  int SetContent(String pDeviceNO, String strServerIP, int iServerPort, int iDirectType)
	{
		if(NatTraveralHandle == -1) 
			return 0;
		return SetValue(NatTraveralHandle,pDeviceNO,strServerIP,iServerPort,iDirectType);
	}
	public int SendData(byte[] pBuffer, int iLen)
	{
		if(NatTraveralHandle == -1) 
			return 0;
		return SendData(NatTraveralHandle,pBuffer,iLen);	
	}

	public int GetRecvData(byte[] pBuffer, int iLen)
	{
		if(NatTraveralHandle == -1) 
			return 0;
		return RecvData(NatTraveralHandle,pBuffer,iLen);
		
	}

	public void Destroy()
	{
		Destroy(NatTraveralHandle);
		NatTraveralHandle = -1;
	}

	public int GetHandle(){
		// The cast narrows the long handle to int, which drops its upper 32 bits.
		return (int)NatTraveralHandle;
	}

	public int GetVersionType(String pDeviceNO, String strServerIP, int iServerPort)
	{
		return GetVersionType(NatTraveralHandle,pDeviceNO,strServerIP,iServerPort);
	}
}
