/*
 * Java proxy for a native callback, held as an address plus an ownership flag. The public
 * constructor connects it as a director so that native calls reach Java overrides of onComplete.
 */
package com.dorrotro.lib.net;

/**
 * Director class: native code calls onComplete once the client is initialized, which reaches the Java
 * subclass override.
 */
public class XInitializeCallback {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XInitializeCallback(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * A null callback maps to address 0.
   */
  protected static long getCPtr(XInitializeCallback callback)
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
    // Clearing the address makes delete, and the later finalize, harmless to repeat. The native
    // object is freed only while Java owns it.
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        XClientApiJNI.delete_XInitializeCallback(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  protected void swigDirectorDisconnect()
  {
    this.swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership()
  {
    this.swigCMemOwn = false;
    // With false passed, Java gives up ownership and will no longer free the native object.
    XClientApiJNI.XInitializeCallback_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership()
  {
    this.swigCMemOwn = true;
    XClientApiJNI.XInitializeCallback_change_ownership(this, this.swigCPtr, true);
  }

  public XInitializeCallback()
  {
    this(XClientApiJNI.new_XInitializeCallback(), true);
    XClientApiJNI.XInitializeCallback_director_connect(this, this.swigCPtr, this.swigCMemOwn, false);
  }

  public void onComplete()
  {
    // A subclass reaches the explicit base variant, so a super.onComplete() call runs the native
    // behaviour instead of dispatching back into the Java override.
    if (getClass() == XInitializeCallback.class) {
      XClientApiJNI.XInitializeCallback_onComplete(this.swigCPtr, this);
    } else {
      XClientApiJNI.XInitializeCallback_onCompleteSwigExplicitXInitializeCallback(this.swigCPtr, this);
    }
  }
}
