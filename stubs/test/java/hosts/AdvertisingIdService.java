package hosts;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Stand-in for Google Play services' advertising-id service (a host that can't be had here): a
 * Binder answering IAdvertisingIdService, transaction 1 the id (a random UUID made once per run),
 * 2 whether ad tracking is limited (never). register() hands it to Robolectric for the intent that
 * AdvertisingIdClient binds; call it before the app is created.
 */
public class AdvertisingIdService extends Binder {
    public static final String ID = UUID.randomUUID().toString();
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1 && code != 2) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(ID);
        } else {
            reply.writeInt(0);
        }
        return true;
    }

    public static void register() throws Exception {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // The instrumentation's setter is package-private, and the app's shadow needs the app.
        Method set = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        set.setAccessible(true);
        set.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), new AdvertisingIdService());
    }
}
