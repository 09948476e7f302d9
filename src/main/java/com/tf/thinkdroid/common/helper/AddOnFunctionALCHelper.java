/*
 * Extends the base activity helper with optional add-on features (motion sensing, Android Beam and
 * background services) whose classes are named in AddOnConfig and loaded by reflection. The
 * constructor builds the overridable fling listener, motion handler and service listeners, then
 * checks which configured classes load and records the results in static flags shared by every
 * instance. onCreate builds the motion provider, the rear gesture detector and the service
 * handlers; onResume and onPause then register or clear Beam and start or stop the services. It
 * also consumes key events from one input source and clears a tutorial preference on one activity
 * result.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tf.base.AddOnConfig;
import com.tf.common.api.DocumentTypeAware;
import com.tf.thinkdroid.common.nfc.BeamHandler;
import com.tf.thinkdroid.common.nfc.BeamManager;
import com.tf.thinkdroid.common.sensor.MotionHandler;
import com.tf.thinkdroid.common.sensor.MotionProvider;
import com.tf.thinkdroid.common.sensor.OnServiceChangeListener;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.common.sensor.ServiceHandler;

import java.lang.reflect.Constructor;

public class AddOnFunctionALCHelper extends BaseALCHelper
{
  public static final String PREFERENCE = "vega_motion";
  public static final String PREFERENCE_SHOW_TUTORIAL = "ShowAnimation";
  protected MotionHandler mMotionHandler = null;
  protected RearGestureDetector.OnFlingListener mFlingListener = null;
  protected OnServiceChangeListener[] mServiceChangeListeners = null;
  /**
   * Probe results set by initialize; motionable and beamable are only ever set to true, so once
   * any instance sets them they stay true for every later instance.
   */
  private static boolean motionable = false;
  private static boolean beamable = false;
  private static boolean hasService = false;
  private RearGestureDetector rearGD = null;
  private MotionProvider motionProvider = null;
  private ServiceHandler[] mServiceHandlers = null;
  private BeamHandler beamImpl = null;
  private BeamHandler nullImpl = null;
  public static final String THINKFREEOFFICE_DIALOG = "thinkfreeoffice.dialog";
  public static final int RESULT = 6532;

  protected AddOnFunctionALCHelper(Activity paramActivity)
  {
    this(paramActivity, null);
  }

  public AddOnFunctionALCHelper(Activity paramActivity, Handler paramHandler)
  {
    super(paramActivity, paramHandler);
    // These factories are overridable and run inside this constructor, so a subclass's override
    // executes before the subclass's own constructor body and field initializers.
    this.mFlingListener = createOnFlingListener();
    this.mMotionHandler = createMotionHandler();
    this.mServiceChangeListeners = createOnServiceChangeListeners();
    initialize();
  }

  /**
   * Registers an anonymous BeamHandler with no overrides for this activity; it is created once and
   * reused, and any failure from register is rethrown unchecked.
   */
  private void deinitAndroidBeam()
  {
    log("deinitAndroidBeam");
    BeamManager localBeamManager = new BeamManager();
    if (beamable)
    {
      if (this.nullImpl == null)
        this.nullImpl = new BeamHandler(this.mActivity)
        {
        };
      try
      {
        localBeamManager.register(null, this.nullImpl, null, this.mActivity);
        return;
      }
      catch (Exception localException)
      {
        throw new RuntimeException(localException);
      }
    }
  }

  private void initAndroidBeam()
  {
    log("initAndroidBeam");
    BeamManager localBeamManager = new BeamManager();
    if (beamable)
    {
      // The existing beamImpl is reused only if it was built for this same activity; otherwise a
      // new one is made by reflection through its Activity constructor.
      if ((this.beamImpl != null) && (this.beamImpl.getActivity() == this.mActivity))
      {
        log("beamImpl not null");
        localBeamManager.register(null, this.beamImpl, null, this.mActivity);
      }
      else
      {
        log("beamImpl null");
        try
        {
          if (AddOnConfig.beamClassName != null)
            this.beamImpl = ((BeamHandler)Class.forName(AddOnConfig.beamClassName).getConstructor(new Class[] { Activity.class }).newInstance(new Object[] { this.mActivity }));
          localBeamManager.register(null, this.beamImpl, null, this.mActivity);
        }
        catch (Exception localException)
        {
          throw new RuntimeException(localException);
        }
      }
    }
  }

  /**
   * Builds one ServiceHandler per listener by index, pairing serviceClassNames[j] with
   * mServiceChangeListeners[j] through a (Context, OnServiceChangeListener) constructor. The
   * listener count sets the handler count, so the config must list at least that many names. Any
   * reflection failure, including a short name array, is rethrown as a RuntimeException.
   */
  private void initServiceHandler()
  {
    if (hasService)
    {
      try
      {
        int i = this.mServiceChangeListeners.length;
        this.mServiceHandlers = new ServiceHandler[i];
        for (int j = 0; j < i; j++)
        {
          Constructor localConstructor = Class.forName(AddOnConfig.serviceClassNames[j]).getDeclaredConstructor(new Class[] { Context.class, OnServiceChangeListener.class });
          this.mServiceHandlers[j] = ((ServiceHandler)localConstructor.newInstance(new Object[] { this.mActivity, this.mServiceChangeListeners[j] }));
        }
      }
      catch (Exception localException)
      {
        throw new RuntimeException(localException);
      }
    }
    else
    {
      this.mServiceHandlers = null;
    }
  }

  /**
   * Loads each configured class with Class.forName, which also initializes it, without creating
   * instances. The motion check catches Throwable, so errors during loading are only printed. The
   * service check needs every listed name to load, and a single failure sets hasService false.
   */
  private void initialize()
  {
    try
    {
      if (AddOnConfig.motionProviderClassName != null)
      {
        Class.forName(AddOnConfig.motionProviderClassName);
        motionable = true;
      }
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    finally
    {
      log(motionable ? "Motion" : "No Motion");
    }
    try
    {
      if (AddOnConfig.beamClassName != null)
      {
        Class.forName(AddOnConfig.beamClassName);
        beamable = true;
      }
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    finally
    {
      log(beamable ? "Android Beam" : "No Android Beam");
    }
    try
    {
      if ((AddOnConfig.serviceClassNames != null) && (AddOnConfig.serviceClassNames.length > 0))
      {
        for (int i = 0; i < AddOnConfig.serviceClassNames.length; i++)
          Class.forName(AddOnConfig.serviceClassNames[i]);
        hasService = true;
      }
    }
    catch (Exception localException2)
    {
      hasService = false;
    }
    finally
    {
      log(hasService ? "Has Service" : "No Service");
    }
  }

  /**
   * When the motion check passed, the configured provider is built through its Activity
   * constructor; otherwise a MotionProvider is built with null. In both cases mMotionHandler is
   * attached.
   */
  private void setupMotionProvider()
  {
    if (motionable)
    {
      try
      {
        this.motionProvider = ((MotionProvider)Class.forName(AddOnConfig.motionProviderClassName).getConstructor(new Class[] { Activity.class }).newInstance(new Object[] { this.mActivity }));
      }
      catch (Exception localException)
      {
        throw new RuntimeException(localException);
      }
    }
    else
    {
      this.motionProvider = new MotionProvider(null);
    }
    log("motionProvider=" + this.motionProvider);
    this.motionProvider.setMotionHandler(this.mMotionHandler);
    if ((this.mActivity instanceof DocumentTypeAware) && (((DocumentTypeAware)this.mActivity).getType() == 6))
    {
      // nothing further is configured for document type 6
    }
  }

  /**
   * The default handler returns false for every motion; subclasses can override this factory to
   * react to motions.
   */
  protected MotionHandler createMotionHandler()
  {
    return new MotionHandler()
    {
      public final boolean handle(int paramInt)
      {
        return false;
      }
    };
  }

  /**
   * The default listener returns false for every rear fling.
   */
  protected RearGestureDetector.OnFlingListener createOnFlingListener()
  {
    return new RearGestureDetector.OnFlingListener()
    {
      public boolean onFling(RearGestureDetector.RearDirection paramAnonymousRearDirection)
      {
        return false;
      }
    };
  }

  /**
   * The default is no listeners, which yields zero service handlers even when the services loaded.
   */
  protected OnServiceChangeListener[] createOnServiceChangeListeners()
  {
    return new OnServiceChangeListener[0];
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key events whose source is exactly 64 are consumed here and never reach the base helper;
    // focus moves to a zero-size focusable view instead.
    if (paramKeyEvent.getSource() == 64)
    {
      log("dispatchKeyEvent+" + paramKeyEvent);
      View localView1 = this.mActivity.getWindow().getDecorView().findViewById(16908290);
      // Looking the view up by ID first means it is added to the container only once, then reused
      // for later events.
      View localView2 = localView1.findViewById(2131492884);
      if (localView2 == null)
      {
        localView2 = new View(this.mActivity);
        localView2.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        localView2.setFocusable(true);
        localView2.setFocusableInTouchMode(true);
        localView2.setId(2131492884);
        ((ViewGroup)localView1).addView(localView2);
      }
      localView2.requestFocus();
      bool = true;
    }
    else
    {
      bool = super.dispatchKeyEvent(paramKeyEvent);
    }
    return bool;
  }

  public MotionProvider getMotionProvider()
  {
    return this.motionProvider;
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request code 6532 (RESULT) with result -1, which is Activity.RESULT_OK, turns off
    // ShowAnimation in the vega_motion preferences; other results go straight to the base helper.
    if ((paramInt1 == 6532) && (paramInt2 == -1))
    {
      SharedPreferences.Editor localEditor = this.mActivity.getSharedPreferences("vega_motion", 4).edit();
      localEditor.putBoolean("ShowAnimation", false);
      localEditor.commit();
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The motion provider and rear gesture detector are built here, after the base onCreate;
    // onTouchEvent calls rearGD without a null check, so it must not run before onCreate.
    setupMotionProvider();
    this.rearGD = new RearGestureDetector(this.mActivity, this.mFlingListener);
    // Service handlers are only built here; onResume starts them and onPause stops them.
    initServiceHandler();
  }

  @Override
  public void onDestory()
  {
    super.onDestory();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Beam is cleared and services are stopped after the base onPause; the loop bound comes from
    // the listener array, whose length is the handler array's length.
    if (beamable)
      deinitAndroidBeam();
    if (this.mServiceHandlers != null)
    {
      int i = this.mServiceChangeListeners.length;
      for (int j = 0; j < i; j++)
        this.mServiceHandlers[j].stop();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // This mirrors onPause: Beam is re-registered and the services are started after the base
    // onResume.
    if (beamable)
      initAndroidBeam();
    if (this.mServiceHandlers != null)
    {
      int i = this.mServiceChangeListeners.length;
      for (int j = 0; j < i; j++)
        this.mServiceHandlers[j].start();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // The base helper gets the touch first; only touches it does not handle go to the rear gesture
    // detector.
    boolean bool = super.onTouchEvent(paramMotionEvent);
    if (!bool)
      bool = this.rearGD.onTouchEvent(paramMotionEvent);
    return bool;
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
  }
}
