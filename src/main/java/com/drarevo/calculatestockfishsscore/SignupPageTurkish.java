/*
 * Runs the same signup flow with a Turkish layout, sending the user to StartPageTurkish on success
 * and to MainActivityTurkish on back. A tap on the sign-in image waits 200 ms, checks field
 * lengths and calls conditionReturn. That method reads every Users document once, stops at the
 * first stored nickname that exactly equals the typed one, and creates the Firebase Auth account
 * only when none matched. After a successful create it stores email, nickname and a server
 * timestamp in Users, opens the start page with the nickname and finishes. State passes between
 * the steps through condition, sizee and registiration.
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

public class SignupPageTurkish extends AppCompatActivity {

    private TextView email;
    private TextView password;

    public static String nicknameS;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth mAuth;

    public String nicknameDeneme;
    public String emailDeneme;

    /**
     * Set to 1 just before an account create begins and back to 0 only in that create's failure
     * callback.
     */
    private int registiration=0;

    ImageView sigin;

    ProgressBar progressBar;
    private TextView nickname;

    /**
     * Number of documents scanned without a match; a match in the first document leaves it at 0.
     */
    int sizee=0;
    /**
     * Zeroed on each submit; becomes 1 on the first equal nickname, because the loop breaks there.
     */
    int condition;
    ArrayList <String> nicknamee;

    private FirebaseFirestore firebaseFirestore;
    private ListenerRegistration listenerRegistration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_page_turkish);


        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        nickname = findViewById(R.id.nickname);
        sigin = findViewById(R.id.signin);
        progressBar = findViewById(R.id.progressBar6);
        progressBar.setVisibility(View.INVISIBLE);

        // Snapshot of the nickname text when the layout is built; nothing in this class changes
        // nicknameS later.
        nicknameS=nickname.getText().toString();
        nicknameDeneme=nickname.getText().toString();

        nicknamee= new ArrayList<>();

        firebaseAuth = FirebaseAuth.getInstance();

        firebaseFirestore=FirebaseFirestore.getInstance();


    }


    /**
     * Hides the tapped sign-in image and shows the spinner, then defers the checks to the end of a
     * 200 ms timer whose ticks do nothing.
     */
    public void signin(View view) {

        sigin.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // Showing the image before validating lets the form be resubmitted; the spinner is
                // hidden later by whichever branch ends the attempt.
                sigin.setVisibility(View.VISIBLE);

                // Nickname length must be 3 to 15 inclusive and email and password non-empty: a
                // 16-character nickname is refused, a 15-character one passes.
                if(nickname.length()>15 || nickname.length()<3 || email.length()==0 || password.length()==0){

                    Toast.makeText(SignupPageTurkish.this, R.string.invalidSignup, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);

                }else{


                    conditionReturn();

                }}

        }.start();

    }

    @Override
    public void onStart() {
        super.onStart();
        // A signed-in user is sent to StartPageTurkish without this activity being finished.
        if (firebaseAuth.getCurrentUser() != null) {
            // already signed in
            startActivity(new Intent(getApplicationContext(), StartPageTurkish.class));
        }
    }


    @Override
    public void onBackPressed() {

        // Back opens MainActivityTurkish instead of running the default back handling.
        startActivity(new Intent(getApplicationContext(), MainActivityTurkish.class));

    }



    public void conditionReturn(){

        // Counters are cleared and the field texts read fresh, so each submit compares against
        // what is typed now.
        sizee=0;
        condition=0;
        nicknameDeneme = nickname.getText().toString();
        emailDeneme = email.getText().toString();

        System.out.println(emailDeneme);


        // The listener is removed at its first result, and a new submit removes the one before it.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        // Used as a single read of the collection: the first snapshot holds all Users documents
        // and the listener is dropped there.
        listenerRegistration = firebaseFirestore.collection("Users").addSnapshotListener(new EventListener<QuerySnapshot>() {

            @Override
            public void onEvent(@javax.annotation.Nullable QuerySnapshot value, @javax.annotation.Nullable FirebaseFirestoreException error) {

                listenerRegistration.remove();

                if(value!=null){

                    for(DocumentSnapshot s : value.getDocuments()){

                        Map <String,Object> data = s.getData();
                        String nicke = (String) data.get("usernick");

                        // With Pattern.quote the typed text is matched literally and as a whole,
                        // so "x*" matches only "x*", and "Ali" differs from "ali".
                        if (nicke.matches(Pattern.quote(nicknameDeneme))){

                            condition+=1;

                            break;

                        }else{

                            sizee+=1;
                        }

                    }

                }

                // A null value means the listener got an error, which is shown instead.
                if (value!=null) {

                    if (condition == 0) {

                        // Set before the asynchronous create, and reset when it fails, so that a
                        // later submit with a taken nickname shows existNick.
                        registiration = 1;

                        // The create uses the texts in the fields at this moment; a bad email
                        // format or a weak password ends in the failure listener with Firebase
                        // Auth's message.
                        firebaseAuth.createUserWithEmailAndPassword(email.getText().toString(), password.getText().toString()).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {


                                // A successful create leaves the new account signed in, so
                                // getCurrentUser returns it here.
                                String useremail=firebaseAuth.getCurrentUser().getEmail();
                                String usernick=nickname.getText().toString();

                                HashMap<String,Object> users=new HashMap<>();
                                users.put("useremail",useremail);
                                users.put("usernick",usernick);
                                FieldValue date=FieldValue.serverTimestamp();
                                users.put("date",date);

                                // The add is not awaited; the activity finishes right after, and
                                // the server sets the date when the document is written.
                                firebaseFirestore.collection("Users").add(users);

                                Toast.makeText(SignupPageTurkish.this, R.string.welcome, Toast.LENGTH_LONG).show();


                                Intent intent = new Intent(getApplicationContext(), StartPageTurkish.class);

                                // The start page reads the nickname from the "nickname" extra.
                                intent.putExtra("nickname", nickname.getText().toString());

                                startActivity(intent);
                                finish();
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                                Toast.makeText(SignupPageTurkish.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.INVISIBLE);
                                registiration = 0;

                            }
                        });

                    } else if (registiration == 0) {

                        // Shown only when the nickname is taken and no account create is in
                        // progress.
                        Toast.makeText(SignupPageTurkish.this, R.string.existNick, Toast.LENGTH_LONG).show();

                        progressBar.setVisibility(View.INVISIBLE);
                    }


                } else {

                    // The listener's error message is shown and the spinner hidden, so another
                    // attempt can start.
                    Toast.makeText(SignupPageTurkish.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }


        });



    }


}
