/*
 * Registers a new account from an email, password and nickname form. Tapping the sign-in image
 * runs signin, which waits 200 ms, checks the field lengths and then calls conditionReturn. That
 * method reads the whole Users collection once through a snapshot listener and looks for a stored
 * nickname exactly equal to the typed one. When there is none, it creates the Firebase Auth
 * account; on success it writes a Users document with email, nickname and server timestamp, opens
 * StartPage with the nickname and finishes. The fields condition, sizee and registiration carry
 * state from conditionReturn into these asynchronous callbacks.
 */
package com.drarevo.calculatestockfishsscore;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SignupPage extends AppCompatActivity {

    private TextView email;
    private TextView password;

    public static String nicknameS;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth mAuth;

    public String nicknameDeneme;
    public String emailDeneme;

    /**
     * Holds 0 or 1: conditionReturn sets it to 1 just before an account create, and only the
     * create's failure callback sets it back to 0.
     */
    private int registiration=0;

    ImageView sigin;

    ProgressBar progressBar;
    private TextView nickname;

    /**
     * Counts the Users documents scanned before a match; with three documents and the match in the
     * third, it ends at 2.
     */
    int sizee=0;
    /**
     * Reset to 0 on each submit and raised to 1 when a stored nickname equals the typed one, since
     * the scan stops at the first match.
     */
    int condition;
    ArrayList <String> nicknamee;

    private FirebaseFirestore firebaseFirestore;
    private ListenerRegistration listenerRegistration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_page);


        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        nickname = findViewById(R.id.nickname);
        sigin = findViewById(R.id.signin);
        progressBar = findViewById(R.id.progressBar6);
        progressBar.setVisibility(View.INVISIBLE);

        // Takes the nickname text as it is when the layout is first built; this class never
        // assigns nicknameS again.
        nicknameS=nickname.getText().toString();
        nicknameDeneme=nickname.getText().toString();

        nicknamee= new ArrayList<>();

        firebaseAuth = FirebaseAuth.getInstance();

        firebaseFirestore=FirebaseFirestore.getInstance();


    }


    /**
     * Receives the tapped view, hides the sign-in image, shows the spinner, and decides only when
     * a 200 ms CountDownTimer with empty ticks finishes.
     */
    public void signin(View view) {

        sigin.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // The image comes back before validation so the form can be sent again; on the
                // valid path the spinner stays up until a callback hides it.
                sigin.setVisibility(View.VISIBLE);

                // Accepts nicknames of 3 to 15 characters inclusive and any non-empty email and
                // password: "ab" is refused and "abc" passes. The email format is left to the
                // account create.
                if(nickname.length()>15 || nickname.length()<3 || email.length()==0 || password.length()==0){

                    Toast.makeText(SignupPage.this, R.string.invalidSignup, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);

                }else{


                conditionReturn();

            }}

        }.start();

    }

    @Override
    public void onStart() {
        super.onStart();
       // A user already signed in skips the form and goes to StartPage; finish is not called, so
       // this activity stays on the back stack.
       if (firebaseAuth.getCurrentUser() != null) {
           // already signed in
           startActivity(new Intent(getApplicationContext(), StartPage.class));
        }
    }


    @Override
    public void onBackPressed() {

        // Back always opens MainActivity, and the default back handling is not called.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

    }



    public void conditionReturn(){

        // Each submit starts both counters from zero and reads the current field texts, which the
        // listener compares against.
        sizee=0;
        condition=0;
        nicknameDeneme = nickname.getText().toString();
        emailDeneme = email.getText().toString();

        System.out.println(emailDeneme);


        // The listener is removed at its first result, and a new submit removes the one before it.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        // A listener on the whole collection serves as a one-time read: its first callback carries
        // every Users document.
        listenerRegistration = firebaseFirestore.collection("Users").addSnapshotListener(new EventListener<QuerySnapshot>() {

            @Override
            public void onEvent(@javax.annotation.Nullable QuerySnapshot value, @javax.annotation.Nullable FirebaseFirestoreException error) {

                listenerRegistration.remove();

                if(value!=null){

                    for(DocumentSnapshot s : value.getDocuments()){

                        Map <String,Object> data = s.getData();
                        String nicke = (String) data.get("usernick");

                    // Pattern.quote turns matches into a whole-string literal comparison. "a.b"
                    // equals only "a.b", not "axb", and case counts, so "Ann" does not match
                    // "ann".
                    if (nicke.matches(Pattern.quote(nicknameDeneme))){

                        condition+=1;

                        break;

                    }else{

                        sizee+=1;
                    }

                    }

                }

                // If the listener reports an error, value is null and the error is shown instead of
                // registration or the duplicate-nickname toast.
                if (value!=null) {

                    if (condition == 0) {

                        // Set before the asynchronous create, and reset when it fails, so that a
                        // later submit with a taken nickname shows existNick.
                        registiration = 1;

                        // Creates the account from the current field texts. Firebase Auth checks
                        // the email format and password rules, and its errors reach the failure
                        // listener below.
                        firebaseAuth.createUserWithEmailAndPassword(email.getText().toString(), password.getText().toString()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {


                                // After a successful create the new user is the signed-in user, so
                                // this is the email just registered.
                                String useremail=firebaseAuth.getCurrentUser().getEmail();
                                String usernick=nickname.getText().toString();

                                HashMap<String,Object> users=new HashMap<>();
                                users.put("useremail",useremail);
                                users.put("usernick",usernick);
                                FieldValue date=FieldValue.serverTimestamp();
                                users.put("date",date);

                                // The write has no listener, so the screen moves on without
                                // waiting for it; the server fills the date field when the write
                                // is applied.
                                firebaseFirestore.collection("Users").add(users);

                                Toast.makeText(SignupPage.this, R.string.welcome, Toast.LENGTH_LONG).show();


                                Intent intent = new Intent(getApplicationContext(), StartPage.class);

                                // StartPage receives the nickname under the extra key "nickname".
                                intent.putExtra("nickname", nickname.getText().toString());

                                startActivity(intent);
                                finish();
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                                Toast.makeText(SignupPage.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.INVISIBLE);
                                registiration = 0;

                            }
                        });

                    } else if (registiration == 0) {

                        // Reached only when a matching nickname was found and no account create is
                        // pending.
                        Toast.makeText(SignupPage.this, R.string.existNick, Toast.LENGTH_LONG).show();

                        progressBar.setVisibility(View.INVISIBLE);
                    }


                } else {

                    // The error text is shown while the sign-in image is already visible again, so
                    // the user can retry.
                    Toast.makeText(SignupPage.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }


        });



    }


}
