/*
 * Turkish login screen with the same flow as MainActivity. Each button hides itself for 200 ms
 * through a CountDownTimer and then acts. Sign-in rejects an empty field with a toast, otherwise
 * calls FirebaseAuth signInWithEmailAndPassword. On success it opens StartPageTurkish and
 * finishes. onStart also skips to StartPageTurkish when FirebaseAuth already has a current user.
 */
package com.drarevo.calculatestockfishsscore;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Turkish entry screen, a copy of MainActivity that opens StartPageTurkish and SignupPageTurkish.
 */
public class MainActivityTurkish extends AppCompatActivity {

    /**
     * These fields are read only through length() and getText().
     */
    private TextView email;
    private TextView password;

    private FirebaseAuth firebaseAuth;

    ImageView signin;
    ImageView signup;
    ImageView guest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_turkish);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        signin = findViewById(R.id.signin);
        signup = findViewById(R.id.signup);
        guest = findViewById(R.id.guest);

        // The FirebaseAuth instance is shared across the app, so a sign-in made here is still
        // current when this screen starts again.
        firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An already signed-in user is sent straight on.
        if (firebaseAuth.getCurrentUser() != null) {
            startActivity(new Intent(getApplicationContext(), StartPageTurkish.class));
        }
    }

    /**
     * Hides the button for 200 ms as tap feedback, then signs in. An empty field sends nothing.
     */
    public void signin(View view) {

        signin.setVisibility(View.INVISIBLE);
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                signin.setVisibility(View.VISIBLE);

                // An empty field is checked by character count only. Whitespace passes and goes to
                // Firebase, which then rejects it through onFailure.
                if (email.length() == 0 || password.length() == 0) {

                    Toast.makeText(MainActivityTurkish.this, R.string.emptyField, Toast.LENGTH_LONG).show();

                } else {

                    // signInWithEmailAndPassword returns a Task. Exactly one of the two listeners
                    // runs when it completes.
                    firebaseAuth.signInWithEmailAndPassword(email.getText().toString(), password.getText().toString()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            startActivity(new Intent(getApplicationContext(), StartPageTurkish.class));
                            // finish() drops the login screen so that Back from StartPageTurkish
                            // leaves the app instead of returning here.
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The localized message of the exception is shown unchanged as a long
                            // toast.
                            Toast.makeText(MainActivityTurkish.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    public void signup(View view) {

        signup.setVisibility(View.INVISIBLE);
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                signup.setVisibility(View.VISIBLE);
                // This screen is kept, so Back from SignupPageTurkish returns here.
                startActivity(new Intent(getApplicationContext(), SignupPageTurkish.class));
            }
        }.start();
    }

    public void guest(View view) {

        guest.setVisibility(View.INVISIBLE);
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                guest.setVisibility(View.VISIBLE);
                // The guest path makes no auth call, and this screen remains underneath
                // StartPageTurkish.
                startActivity(new Intent(getApplicationContext(), StartPageTurkish.class));
            }
        }.start();
    }
}
