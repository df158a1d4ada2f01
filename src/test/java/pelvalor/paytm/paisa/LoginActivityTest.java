package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.idleUntil;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waiting for any toast works because both the success path and the failure path of
     * RegisterActivity show one.
     */
    private static RegisterActivity register(String name, String email, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.click(login, "Register");
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        fill(register, R.id.editTextName, name);
        fill(register, R.id.editTextEmail, email);
        fill(register, R.id.editTextPassword, password);
        register.findViewById(R.id.buttonRegister).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return register;
    }

    @Test
    public void registerAddsTheUserAndRefusesATakenEmail() throws Exception {
        // The backend is started first, so the register request has a server to reach and its
        // users map can be read afterwards.
        BackendServer backend = TestSupport.backend();
        RegisterActivity register = register("Asha", "asha@example.com", "pass1");
        assertTrue(register.isFinishing());
        assertEquals("Asha", backend.users.get("asha@example.com").get("name"));
        assertEquals("0", backend.users.get("asha@example.com").get("vc"));

        // Resetting clears the first toast; otherwise the helper's wait would end at once on the
        // old one.
        ShadowToast.reset();
        RegisterActivity again = register("Other", "asha@example.com", "pass2");
        assertFalse(again.isFinishing());
        assertEquals("exists", ShadowToast.getTextOfLatestToast());
        assertEquals("pass1", backend.users.get("asha@example.com").get("password"));
    }

    @Test
    public void loginKeepsTheUserAndOpensTheMainScreen() throws Exception {
        // addUser gives this account the password "secret", so "wrong" must be refused and
        // "secret" accepted.
        TestSupport.addUser("ravi@example.com", "0");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, R.id.editTextEmail, "ravi@example.com");
        fill(login, R.id.editTextPassword, "wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());

        fill(login, R.id.editTextPassword, "secret");
        login.findViewById(R.id.buttonLogin).performClick();
        // This time the wait is for a started activity, which is the sign of a successful login.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(login).getNextStartedActivity()));
        SharedPreferences prefs = login.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("loggedin", false));
        assertEquals("ravi@example.com", prefs.getString("email", ""));

        LoginActivity later = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(later).getNextStartedActivity()));
    }
}
