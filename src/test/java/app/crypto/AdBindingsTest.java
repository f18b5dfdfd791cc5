/*
 * Robolectric tests of small ad bindings. They check the transaction a Binder proxy sends, a
 * runnable that calls a listener only when one is set, the three paths by which a signal generator
 * loader gets its generator, and a factory that builds a signal source from a context provider and
 * a settings provider.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.g2_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dynamic.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdBindingsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void inspectorClosedSendsTransactionOneWithDescriptorAndError() {
    Object[] got = new Object[4];
    // A local Binder receives the call and records what the proxy wrote into the parcel.
    Binder remote = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // enforceInterface throws unless the parcel starts with this descriptor, so it checks that
        // the proxy writes the descriptor first.
        data.enforceInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
        got[0] = code;
        got[1] = data.readInt();
        got[2] = data.readInt();
        got[3] = data.readString();
        // Writing no exception into the reply lets the proxy read it back without raising an
        // error.
        reply.writeNoException();
        return true;
      }
    };
    new AdInspectorClosedListenerProxy(remote).v0(new InspectorError(3, "closed"));
    // The proxy sends transaction code 1 and writes the int 1, then the error's code 3 and its
    // message.
    assertEquals(1, got[0]);
    assertEquals(1, got[1]);
    assertEquals(3, got[2]);
    assertEquals("closed", got[3]);
  }

  @Test
  public void callbackAdapterCallsTheListenerOnlyWhenThereIsOne() {
    g2_2 target = new g2_2();
    CallbackAdapter adapter = new CallbackAdapter(target);
    // With no listener set, run returns without calling anything, so only the second run adds to
    // the count.
    adapter.run();
    int[] calls = {0};
    target.listener = () -> calls[0]++;
    adapter.run();
    assertEquals(1, calls[0]);
  }

  @Test
  public void signalGeneratorLoaderPaths() {
    AdapterFactory factory = new AdapterFactory() {};
    SignalGeneratorLoader loader = new SignalGeneratorLoader(app, factory);
    // With this application and an empty factory, both the fallback path and the dynamite path
    // return null.
    assertNull(loader.fallback());
    assertNull(loader.fromDynamite());
    Object[] args = new Object[3];
    Object generator = new Object();
    // The client API path passes in the app in a wrapper, the given factory and a version number,
    // and returns the function's result unchanged.
    assertSame(generator, loader.fromClientApi((wrapper, adapterFactory, version) -> {
      args[0] = wrapper.wrapped;
      args[1] = adapterFactory;
      args[2] = version;
      return generator;
    }));
    assertSame(app, args[0]);
    assertSame(factory, args[1]);
    assertEquals(214106000, args[2]);
  }

  @Test
  public void signalProviderFactoryBuildsTheSourceFromBothProviders() {
    SignalSource source = new SignalProviderFactory(new AdModule(), new ContextProvider(app),
        new SettingsProvider(new AdSettings("config"))).get();
    // The source's context comes from the ContextProvider, and its ad config comes from the
    // settings string.
    assertSame(app, source.context);
    assertEquals("config", source.adConfig);
  }
}
