package com.dorrotro.lib.net;

/**
 * Entry points of the native long-connection client. One client per process: initialize, attach
 * the connection callback, register the session, send packets, report network and app state.
 */
public class XClientApi {

  public static void XInitialize(XInitializeCallback callback)
  {
    XClientApiJNI.XInitialize(XInitializeCallback.getCPtr(callback), callback);
  }

  public static void XSetClientCallback(XTcpClientCallback callback)
  {
    XClientApiJNI.XSetClientCallback(XTcpClientCallback.getCPtr(callback), callback);
  }

  public static void XRegister(XRegisterInfo info, XTcpResponse response)
  {
    XClientApiJNI.XRegister(XRegisterInfo.getCPtr(info), info, XTcpResponse.getCPtr(response), response);
  }

  public static void XUnRegister()
  {
    XClientApiJNI.XUnRegister();
  }

  public static void XSendPacket(XPacket packet, XTcpResponse response)
  {
    XClientApiJNI.XSendPacket(XPacket.getCPtr(packet), packet, XTcpResponse.getCPtr(response), response);
  }

  /**
   * 1 when a network is available, 0 when none is.
   */
  public static void XNetWorkStatus(int status)
  {
    XClientApiJNI.XNetWorkStatus(status);
  }

  public static void XToBackground()
  {
    XClientApiJNI.XToBackground();
  }

  public static void XToForeground()
  {
    XClientApiJNI.XToForeground();
  }

  public static void XOnGamePause()
  {
    XClientApiJNI.XOnGamePause();
  }

  public static void XOnGameResume()
  {
    XClientApiJNI.XOnGameResume();
  }
}
