/*
 * Links a native TCP-client callback object to this Java object so that native events reach
 * onMessage, onConnectionState and onNetworkDelay. The constructor allocates the native callback,
 * then registers this object with it through director_connect. swigCMemOwn tracks whether Java
 * frees the native object, and ownership can be handed to the native side or taken back. Each
 * event method picks one of two native entries depending on whether it runs on this exact class or
 * on a subclass.
 */
package com.dorrotro.lib.net;

public class XTcpClientCallback {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XTcpClientCallback(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(XTcpClientCallback callback)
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
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        XClientApiJNI.delete_XTcpClientCallback(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Clears ownership first, so delete() only drops the address and does not free the native
   * object.
   */
  protected void swigDirectorDisconnect()
  {
    this.swigCMemOwn = false;
    delete();
  }

  /**
   * Mirrors the ownership change on the native side so exactly one side frees the callback.
   */
  public void swigReleaseOwnership()
  {
    this.swigCMemOwn = false;
    XClientApiJNI.XTcpClientCallback_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership()
  {
    this.swigCMemOwn = true;
    XClientApiJNI.XTcpClientCallback_change_ownership(this, this.swigCPtr, true);
  }

  public XTcpClientCallback()
  {
    this(XClientApiJNI.new_XTcpClientCallback(), true);
    // Must follow the allocation because it needs swigCPtr to bind this object to the native
    // callback.
    XClientApiJNI.XTcpClientCallback_director_connect(this, this.swigCPtr, this.swigCMemOwn, false);
  }

  public void onMessage(XPacket packet)
  {
    // A direct instance uses the plain native entry; on a subclass instance, for example through
    // super.onMessage, the SwigExplicitXTcpClientCallback entry is used instead.
    if (getClass() == XTcpClientCallback.class) {
		  XClientApiJNI.XTcpClientCallback_onMessage(this.swigCPtr, this, XPacket.getCPtr(packet), packet);
		} else {
		  XClientApiJNI.XTcpClientCallback_onMessageSwigExplicitXTcpClientCallback(this.swigCPtr, this, XPacket.getCPtr(packet), packet);
		}
  }

  public void onConnectionState(int state)
  {
    if (getClass() == XTcpClientCallback.class) {
		  XClientApiJNI.XTcpClientCallback_onConnectionState(this.swigCPtr, this, state);
		} else {
		  XClientApiJNI.XTcpClientCallback_onConnectionStateSwigExplicitXTcpClientCallback(this.swigCPtr, this, state);
		}
  }

  public void onNetworkDelay(long delay)
  {
    if (getClass() == XTcpClientCallback.class) {
		  XClientApiJNI.XTcpClientCallback_onNetworkDelay(this.swigCPtr, this, delay);
		} else {
		  XClientApiJNI.XTcpClientCallback_onNetworkDelaySwigExplicitXTcpClientCallback(this.swigCPtr, this, delay);
		}
  }
}
