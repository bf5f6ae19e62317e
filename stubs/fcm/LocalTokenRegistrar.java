/*
 * Stand-in for Firebase's token servers, which can't be reached here: a Firebase component that
 * gives FirebaseMessaging.getToken() a token from this machine. Named in the manifest's
 * ComponentDiscoveryService. The token is made once per run; a test or the console sets another
 * with setToken.
 */
package fcm;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class LocalTokenRegistrar implements ComponentRegistrar {

    private static String token = "local-" + UUID.randomUUID();
    private static final List<FirebaseInstanceIdInternal.NewTokenListener> listeners = new ArrayList<>();

    public static synchronized void setToken(String newToken) {
        token = newToken;
        for (FirebaseInstanceIdInternal.NewTokenListener listener : listeners) {
            listener.onNewToken(newToken);
        }
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .factory(container -> new FirebaseInstanceIdInternal() {
                    public String getId() {
                        return "local-installation";
                    }

                    public String getToken() {
                        synchronized (LocalTokenRegistrar.class) {
                            return token;
                        }
                    }

                    public Task<String> getTokenTask() {
                        return Tasks.forResult(getToken());
                    }

                    public void deleteToken(String senderId, String scope) {
                        setToken("local-" + UUID.randomUUID());
                    }

                    public void addNewTokenListener(NewTokenListener listener) {
                        synchronized (LocalTokenRegistrar.class) {
                            listeners.add(listener);
                        }
                    }
                }).build());
    }
}
