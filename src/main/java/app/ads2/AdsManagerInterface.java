/*
 * Binder interface (it extends IInterface) for a remote ads manager. Through it the app sets or
 * reads configuration, listeners, mute state, volume and version, and shows or loads ads by a
 * wrapped object plus a string ID. Of all its methods, only getAdapters declares RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import app.ads.AdEventListener;

import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.lo;

import java.util.List;

import wrapper.ObjectWrapper;

public interface AdsManagerInterface extends IInterface {
  void setAppId(String appId);
  void setListener(fq listener);
  void setInitializationListener(InitializationCallback listener);
  void setPluginName(String pluginName);
  void initialize();
  void pause();
  void setMuted(boolean muted);
  boolean isMuted();
  float getVolume();
  void setVolume(float volume);
  void setRequestConfiguration(lo requestConfiguration);
  void setAdEventListener(AdEventListener adEventListener);
  String getVersion();
  List getAdapters() throws RemoteException;
  void showAd(ObjectWrapper adUnitId, String id);
  void loadAd(ObjectWrapper adUnitId, String id);
}
