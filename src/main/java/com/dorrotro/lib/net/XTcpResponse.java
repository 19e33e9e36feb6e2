/*
 * Director proxy for one packet reply. The public constructor creates a native response owned by
 * Java and links it to this instance, so that native code delivering a reply calls onMessage on
 * the Java subclass.
 */
package com.dorrotro.lib.net;

/**
 * Director class for the answer to one packet: native code calls onMessage with the reply, which reaches
 * the Java subclass override.
 */
public class XTcpResponse {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XTcpResponse(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(XTcpResponse callback)
  {
    if (callback == null)
      return 0L;
    return callback.swigCPtr;
  }

  protected void finalize()
  {
    delete();
  }

  public synchronized void delete()
  {
    // Clearing the address makes repeated delete calls harmless. Native memory is freed only while
    // it is owned.
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        XClientApiJNI.delete_XTcpResponse(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Ownership is dropped before deleting, so only the address is cleared and the native object is
   * not freed from Java.
   */
  protected void swigDirectorDisconnect()
  {
    this.swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership()
  {
    this.swigCMemOwn = false;
    XClientApiJNI.XTcpResponse_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership()
  {
    this.swigCMemOwn = true;
    XClientApiJNI.XTcpResponse_change_ownership(this, this.swigCPtr, true);
  }

  public XTcpResponse()
  {
    this(XClientApiJNI.new_XTcpResponse(), true);
    XClientApiJNI.XTcpResponse_director_connect(this, this.swigCPtr, this.swigCMemOwn, false);
  }

  public void onMessage(XPacket packet)
  {
    // A subclass reaches the explicit base variant, so super.onMessage does not loop back into the
    // override. The packet travels as its address, which is 0 for null.
    if (getClass() == XTcpResponse.class) {
      XClientApiJNI.XTcpResponse_onMessage(this.swigCPtr, this, XPacket.getCPtr(packet), packet);
    } else {
      XClientApiJNI.XTcpResponse_onMessageSwigExplicitXTcpResponse(this.swigCPtr, this, XPacket.getCPtr(packet), packet);
    }
  }
}
