/*
 * Holds a native registration record (token, secret key, uid, time offset, server URL, cache path)
 * behind a native address. Every getter, setter and query passes that address plus this object to
 * XClientApiJNI, which reads or writes the native fields. When swigCMemOwn is true the wrapper
 * owns the native memory, and delete(), called directly or from finalize(), frees it once and then
 * zeroes the address.
 */
package com.dorrotro.lib.net;

public class XRegisterInfo {
  /**
   * True when this wrapper must free the native record; it is cleared before the native delete so
   * a repeat call cannot free it twice.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the record; 0 means none was given or it has already been released.
   */
  private transient long swigCPtr;

  protected XRegisterInfo(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Maps null to address 0 so a native call can receive an absent record.
   */
  protected static long getCPtr(XRegisterInfo info)
  {
    if (info == null)
      return 0L;
    return info.swigCPtr;
  }

  protected void finalize()
  {
    delete();
  }

  /**
   * Synchronized so an explicit delete and finalize cannot both free the record; a wrapper that
   * does not own the record only drops its address.
   */
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        XClientApiJNI.delete_XRegisterInfo(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Allocates a new native record and takes ownership of it.
   */
  public XRegisterInfo()
  {
    this(XClientApiJNI.new_XRegisterInfo(), true);
  }

  public void setToken(String token)
  {
    XClientApiJNI.XRegisterInfo_setToken(this.swigCPtr, this, token);
  }

  public void setSecretKey(String secretKey)
  {
    XClientApiJNI.XRegisterInfo_setSecretKey(this.swigCPtr, this, secretKey);
  }

  public void setUid(long uid)
  {
    XClientApiJNI.XRegisterInfo_setUid(this.swigCPtr, this, uid);
  }

  public void setOffsetTs(long offsetTs)
  {
    XClientApiJNI.XRegisterInfo_setOffsetTs(this.swigCPtr, this, offsetTs);
  }

  public void setServerUrl(String serverUrl)
  {
    XClientApiJNI.XRegisterInfo_setServerUrl(this.swigCPtr, this, serverUrl);
  }

  public void setUserCachePath(String userCachePath)
  {
    XClientApiJNI.XRegisterInfo_setUserCachePath(this.swigCPtr, this, userCachePath);
  }

  public String getToken()
  {
    return XClientApiJNI.XRegisterInfo_getToken(this.swigCPtr, this);
  }

  public String getSecretKey()
  {
    return XClientApiJNI.XRegisterInfo_getSecretKey(this.swigCPtr, this);
  }

  public long getUid()
  {
    return XClientApiJNI.XRegisterInfo_getUid(this.swigCPtr, this);
  }

  public long getOffsetTs()
  {
    return XClientApiJNI.XRegisterInfo_getOffsetTs(this.swigCPtr, this);
  }

  public String getServerUrl()
  {
    return XClientApiJNI.XRegisterInfo_getServerUrl(this.swigCPtr, this);
  }

  public String getUserCachePath()
  {
    return XClientApiJNI.XRegisterInfo_getUserCachePath(this.swigCPtr, this);
  }

  /**
   * Sends both the other record's address (0 for null) and the object itself to the native
   * comparison.
   */
  public boolean compareObject(XRegisterInfo info)
  {
    return XClientApiJNI.XRegisterInfo_compareObject(this.swigCPtr, this, getCPtr(info), info);
  }

  public void clear()
  {
    XClientApiJNI.XRegisterInfo_clear(this.swigCPtr, this);
  }

  public boolean isValid()
  {
    return XClientApiJNI.XRegisterInfo_isValid(this.swigCPtr, this);
  }
}
