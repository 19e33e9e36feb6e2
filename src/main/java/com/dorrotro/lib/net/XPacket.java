/*
 * Java proxy holding the address of a native packet. Each accessor passes that address and the
 * proxy itself to the native side, which stores and returns the header and body bytes together
 * with their codec ids.
 */
package com.dorrotro.lib.net;

/**
 * Java proxy for a native packet: a header and a body, each with its codec id (0 unset, 106 json,
 * 112 protobuf).
 */
public class XPacket {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XPacket(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(XPacket packet)
  {
    if (packet == null)
      return 0L;
    return packet.swigCPtr;
  }

  protected void finalize()
  {
    delete();
  }

  public synchronized void delete()
  {
    // The address is cleared after the first call, and native memory is freed only if this proxy
    // owns it, as one built by the public constructor does.
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        XClientApiJNI.delete_XPacket(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public XPacket()
  {
    this(XClientApiJNI.new_XPacket(), true);
  }

  public void setHeader(int codecId, byte[] header)
  {
    // The header bytes and their codec id are set together in a single native call.
    XClientApiJNI.XPacket_setHeader(this.swigCPtr, this, codecId, header);
  }

  public void setBody(int codecId, byte[] body)
  {
    XClientApiJNI.XPacket_setBody(this.swigCPtr, this, codecId, body);
  }

  public int getHeaderCodecId()
  {
    return XClientApiJNI.XPacket_getHeaderCodecId(this.swigCPtr, this);
  }

  public byte[] getHeader()
  {
    return XClientApiJNI.XPacket_getHeader(this.swigCPtr, this);
  }

  public int getBodyCodecId()
  {
    return XClientApiJNI.XPacket_getBodyCodecId(this.swigCPtr, this);
  }

  public byte[] getBody()
  {
    return XClientApiJNI.XPacket_getBody(this.swigCPtr, this);
  }
}
