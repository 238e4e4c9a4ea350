/*
 * Start screen of the Turkish flow. It loads native ads, shows the sign-in state, and routes
 * button taps to the game, the score lists, the rules, sign-up or sign-out. Each button handler
 * hides its image for 200 ms as press feedback and acts when a short CountDownTimer finishes;
 * every one of these timers is assigned to the same timer field. A side menu slides by relative
 * translations of 1000 pixels, and the parity of hamburgermenuController records whether it is
 * open, so each slide out is paired with a slide back. For a signed-in user, a Firestore snapshot
 * listener keeps the nickname label in step with the Users document whose useremail matches, and
 * onDestroy removes that listener.
 */
package com.drarevo.calculatestockfishsscore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Turkish copy of StartPage, going to the Turkish entry, sign-up and rules screens; the game and
 * the score lists are shared.
 */
public class StartPageTurkish extends AppCompatActivity {

    /**
     * Hidden on creation and shown by start() while the game page is opened.
     */
    ProgressBar progressBar;
    ImageView playNow;
    ImageView logout;
    ImageView logoutC;
    ImageView login;
    ImageView loginC;
    ImageView highScores;
    ImageView myScores;
    ImageView infoGame;
    ImageView hamburgerMenu;
    ConstraintLayout frameLayout;
    TextView nickName;
    ImageView infoGameC;
    private FirebaseAuth mAuth;
    /**
     * Set only when a user is signed in at creation; it stays null for a guest.
     */
    private ListenerRegistration listenerRegistration;
    //Animation
    CountDownTimer timer;
    /**
     * Delays the side menu container's visibility by about a second after creation.
     */
    CountDownTimer timer1;

    /**
     * Number of menu toggles. An even count means the side menu is closed, an odd count means it
     * is open.
     */
    int hamburgermenuController = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page_turkish);


        // Requests up to three native ads. The loaded ads are not placed in any view here, and one
        // that arrives after the activity is destroyed is released at once.
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (isDestroyed()) {
                            unifiedNativeAd.destroy();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 3);

        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle();
        MobileAds.initialize(this,  "ca-app-pub-0000000000000000~0000000000");
        // A second loader fetches one native ad and puts it into the template view when it
        // arrives.
        AdLoader adLoader2 = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The main background comes from the call-to-action colour of the
                        // default-built nativeTemplateStyle. The template view is looked up when
                        // the ad arrives, from the layout current at that moment.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(nativeTemplateStyle.getCallToActionBackgroundColor())
                                .build();
                        TemplateView defaultTemplate = findViewById(R.id.my_template);
                        defaultTemplate.setStyles(styles);
                        defaultTemplate.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader2.loadAd(new AdRequest.Builder().build());


        // The layout is set again here, so every view field found below belongs to this inflation.
        setContentView(R.layout.activity_start_page_turkish);
        progressBar = findViewById(R.id.progressBar);
        playNow = findViewById(R.id.playNow);
        highScores = findViewById(R.id.highScores);
        myScores = findViewById(R.id.myScores);
        progressBar.setVisibility(View.INVISIBLE);
        hamburgerMenu = findViewById(R.id.hamburgerMenu);
        mAuth = FirebaseAuth.getInstance();
        logout = findViewById(R.id.logout);
        logoutC = findViewById(R.id.logoutc);
        login = findViewById(R.id.loginn);
        loginC = findViewById(R.id.loginnc);
        infoGame = findViewById(R.id.infogame);
        infoGameC = findViewById(R.id.infogameC);
        nickName =  findViewById(R.id.nickname);
        frameLayout = findViewById(R.id.frameLayout);

        // Start with the side menu moved off-screen
        frameLayout.animate().translationXBy(-1000f).setDuration(0);

        // After about a second the menu container is made visible; by then the zero-duration slide
        // in onCreate has moved it 1000 pixels to the left.
        timer1 = new CountDownTimer(1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                frameLayout.setVisibility(View.VISIBLE);
            }
        }.start();


        // With no signed-in user, the login buttons show, the label reads the guest string, and no
        // Firestore listener is registered.
        if(mAuth.getCurrentUser()==null){

            logout.setVisibility(View.INVISIBLE);
            logoutC.setVisibility(View.INVISIBLE);
            login.setVisibility(View.VISIBLE);
            loginC.setVisibility(View.VISIBLE);
            nickName.setText(R.string.guest);

        }else{

            logout.setVisibility(View.VISIBLE);
            logoutC.setVisibility(View.VISIBLE);
            login.setVisibility(View.INVISIBLE);
            loginC.setVisibility(View.INVISIBLE);

            // The signed-in user's email is the key used to find that user's document in Users.
            String useremail =FirebaseAuth.getInstance().getCurrentUser().getEmail();

            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // The listener stays registered until onDestroy and rewrites the nickname on every
            // change to the matching documents.
            listenerRegistration = firestore.collection("Users").whereEqualTo("useremail",useremail).addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {

                    // A null snapshot comes with an error, and the label is left as it is.
                    if (value == null) {
                        return;
                    }

                    // Each matching document writes the label in turn, so with several matches the
                    // last one in the result wins.
                    for (DocumentSnapshot snapshot : value.getDocuments()){


                        // A document without usernick yields null, and setText treats that as
                        // empty text.
                        String usernick =  (String) snapshot.getData().get("usernick");
                        nickName.setText(usernick);

                    }

                }
            });

        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null for a guest, because the listener is only registered when a user is signed in.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    /**
     * Sign-out handler. After the 200 ms feedback it signs out of Firebase, opens
     * MainActivityTurkish and finishes this screen, so back cannot return to the signed-in view.
     */
    public void logO(View view) {
        logout.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                logout.setVisibility(View.VISIBLE);
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(getApplicationContext(), MainActivityTurkish.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    /**
     * Opens SignupPageTurkish and finishes this screen, removing it from the back stack.
     */
    public void logIn(View view) {

        login.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                login.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getApplicationContext(), SignupPageTurkish.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    /**
     * Opens ShowRulesTurkish without finishing, so back from the rules returns to this screen.
     */
    public void infoGamee(View view) {

        infoGame.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                infoGame.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getApplicationContext(), ShowRulesTurkish.class);
                startActivity(intent);
            }
        }.start();
    }

    /**
     * Toggles the side menu. The counter changes at once, but the slide waits for the 200 ms
     * timer, so two quick taps queue an open and then a close. Example: a count of 0 opens the
     * menu and becomes 1, and the next tap closes it and makes it 2.
     */
    public void hamburgerMenu(View view) {
        // The dark menu background is applied on every tap, whether opening or closing.
        frameLayout.setBackgroundColor(Color.rgb(32,30,30));
        hamburgerMenu.setVisibility(View.INVISIBLE);
        if(hamburgermenuController%2==0){

            ++hamburgermenuController;
            timer = new CountDownTimer(200, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    hamburgerMenu.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    // The +1000 slide undoes the -1000 offset applied in onCreate or by the last
                    // close.
                    frameLayout.animate().translationXBy(1000f).setDuration(500);
                }
            }.start();


        }else if(hamburgermenuController%2==1){

            ++hamburgermenuController;
            timer = new CountDownTimer(200, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    hamburgerMenu.setVisibility(View.VISIBLE);
                    // The -1000 slide returns the menu to its off-screen position.
                    frameLayout.animate().translationXBy(-1000f).setDuration(500);
                }
            }.start();


        }


    }

    /**
     * Tap outside the menu. It closes the menu only when the count is odd, then makes the count
     * even so the next hamburger tap opens it again.
     */
    public void space(View view) {
        if(hamburgermenuController%2==1){

            timer = new CountDownTimer(100, 100) {
                @Override
                public void onTick(long l) {



                }

                @Override
                public void onFinish() {

                    frameLayout.animate().translationXBy(-1000f).setDuration(500);
                }
            }.start();

            // The count is raised before the 100 ms slide runs, matching how hamburgerMenu updates
            // it.
            ++hamburgermenuController;
        }
    }

    /**
     * Starts the game only if a mobile or Wi-Fi network is connected when the 200 ms feedback
     * ends; otherwise it shows the no-connection dialog.
     */
    public void start(View view) {

        playNow.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                playNow.setVisibility(View.VISIBLE);
                if (internetConnection()) {

                    progressBar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(getApplicationContext(), GamePageFirst.class);
                    startActivity(intent);
                }else{
                    internetConnectionMessage();
                }

            }
        }.start();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {

        // When signed in, back sends the device to the home screen and leaves this activity in
        // place; a guest is sent to MainActivityTurkish instead.
        if(mAuth.getCurrentUser()!=null){

            Intent myIntent = new Intent(Intent.ACTION_MAIN);
            myIntent.addCategory(Intent.CATEGORY_HOME);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        }else{
           startActivity(new Intent(getApplicationContext(), MainActivityTurkish.class));
        }


    }

    /**
     * Personal scores need a signed-in user, checked after the 200 ms feedback; a guest gets the
     * personallyHighScore dialog.
     */
    public void myScores(View view){
        myScores.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {

                myScores.setVisibility(View.VISIBLE);

                if(mAuth.getCurrentUser()==null){

                   myScoresMessage();

                }else{

               Intent intent = new Intent(getApplicationContext(), PersonallyBestPointsList.class);
               startActivity(intent);
                }
            }
        }.start();
    }

    /**
     * Opens GlobalHighPointsList for anyone, with no sign-in or connection check.
     */
    public void glabalHighScore(View view){
        highScores.setVisibility(View.INVISIBLE);
        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {

                highScores.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getApplicationContext(),GlobalHighPointsList.class);
                startActivity(intent);
            }
        }.start();
    }

    /**
     * True when the mobile or Wi-Fi network reports CONNECTED. A null NetworkInfo for a type
     * counts as not connected.
     */
    public boolean internetConnection(){

        ConnectivityManager connectivityManager =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);

    }

    /**
     * Dialog shown by start() when offline. OK only dismisses it.
     */
    public void internetConnectionMessage(){

        AlertDialog.Builder alert =  new AlertDialog.Builder(this);

        alert.setTitle(R.string.info).setMessage(R.string.internetMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        alert.create();
        alert.show();

    }

    /**
     * Dialog shown by myScores() to a guest. OK only dismisses it.
     */
    public void myScoresMessage(){
        AlertDialog.Builder alert =  new AlertDialog.Builder(this);

        alert.setTitle(R.string.info).setMessage(R.string.personallyHighScore).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        alert.create();
        alert.show();

    }

}
