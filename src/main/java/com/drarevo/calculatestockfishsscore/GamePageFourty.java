/*
 * Draws a position index that none of the first three pages used, loads its image and gives the
 * user a two-minute countdown to type a score guess. When the timer ends or next() runs, the field
 * is parsed into the static enteredScore. If the device is online, GamePageFifth starts; offline,
 * only a dialog appears. path, enteredScore and passTime are static, so they stay readable from
 * other classes once this page is left.
 */
package com.drarevo.calculatestockfishsscore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class GamePageFourty extends AppCompatActivity {

    ImageView imageView;
    EditText editText;
    /**
     * Static, so GamePageFifth can leave this index out when it draws its own.
     */
    public static int path;
    public static double enteredScore;
    ImageView accept;
    ImageView reject;
    ProgressBar timespan;
    int progresbarStatus = 100;
    CountDownTimer forProgresBar;
    /**
     * Timer ticks counted on this page, each about 1.2 seconds.
     */
    public static int passTime;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_page_fourty);
        // This page's count starts at zero, not where the last game left it.
        passTime = 0;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        imageView = findViewById(R.id.pngimageView);
        editText = findViewById(R.id.score1);
        accept = findViewById(R.id.acceptButton);
        reject = findViewById(R.id.rejectButton);
        timespan = findViewById(R.id.progressBar3);

        // 120 seconds at one tick per 1.2 seconds is about 100 ticks, one for each point of the
        // bar's starting value of 100.
        forProgresBar = new CountDownTimer(120000, 1200) {

            public void onTick(long millisUntilFinished) {
                // The bar gets the value from before the decrement, while the colour test below
                // uses the value after it.
                timespan.setProgress(progresbarStatus);
                progresbarStatus--;
                passTime++;

                // Tick n leaves 100 minus n, so the bar is green through tick 40, yellow for ticks
                // 41 to 69 and red from tick 70.
                if (progresbarStatus>=60) {
                    timespan.getProgressDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.SRC_IN );
                }else if(progresbarStatus>30 && progresbarStatus <60){
                    timespan.getProgressDrawable().setColorFilter(Color.YELLOW, android.graphics.PorterDuff.Mode.SRC_IN );
                }else{
                    timespan.getProgressDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN );
                }

            }

            public void onFinish() {
                // Time is up, so whatever the field holds now is taken as the answer.
                if (editText.getText().toString().isEmpty()) {
                    enteredScore = 1100;
                } else {
                    enteredScore = Double.parseDouble(editText.getText().toString());
                }

                boolean isConnected = internetConnection();

                if (isConnected) {

                    // When online, the last page opens directly; this page shows no interstitial.
                    Intent myIntent = new Intent(getApplicationContext(), GamePageFifth.class);
                    startActivity(myIntent);
                }else {
                    internetConnectionMessage();
                }
            }
        }.start();


        // Pick a position that was not shown on the previous pages
        do {
            // Redraws until the index matches none of the first three pages' static path values;
            // the loop can only end if there are at least 4 indices.
            StockfishScores1 stockfishScores1 = new StockfishScores1();
            Random rand = new Random();
            path = rand.nextInt(stockfishScores1.number_of_position);

        } while (path == GamePageFirst.path || path == GamePageSecond.path || path == GamePageThird.path);

        System.out.println(path);

        // The resource name is Yol plus the index, e.g. Yol12, and its string is the image address
        // that Glide loads.
        String mUrl = getString(getResources().getIdentifier("Yol" + path, "string", GamePageFourty.this.getPackageName()));

        // A GIF is set to play once before the normal target shows it.
        Glide.with(this)
                .load(mUrl)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (drawable instanceof GifDrawable) {
                            ((GifDrawable) drawable).setLoopCount(1);
                        }
                        super.onResourceReady(drawable, transition);
                    }

                });


    }

    /**
     * Hides the reject button for 200 ms, then shows it again and clears the typed score.
     */
    public void reject(View view) {

        reject.setVisibility(View.INVISIBLE);
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                reject.setVisibility(View.VISIBLE);
                editText.setText(null);

            }
        }.start();

    }

    /**
     * The accept button disappears for 200 ms; the score is read and the page left only after that
     * short timer ends.
     */
    public void next(View view) {

        accept.setVisibility(View.INVISIBLE);
        new CountDownTimer(200, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                accept.setVisibility(View.VISIBLE);

                if (editText.getText().toString().isEmpty()) {
                    enteredScore = 1100;
                } else {
                    enteredScore = Double.parseDouble(editText.getText().toString());
                }

                boolean isConnected = internetConnection();
                if(isConnected) {
                    // Cancelled so that the running countdown cannot start GamePageFifth again
                    // when it ends.
                    forProgresBar.cancel();
                    Intent myIntent = new Intent(getApplicationContext(), GamePageFifth.class);
                    startActivity(myIntent);
                }else {
                    // Offline, the countdown is left running and may still end the page by itself.
                    internetConnectionMessage();
                }
            }
        }.start();

    }

    public boolean internetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Either network connected counts as online.
        return (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * The OK button has an empty listener, so pressing it only closes the dialog.
     */
    public void internetConnectionMessage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(GamePageFourty.this);
        builder.setTitle(R.string.info)
                .setMessage(R.string.internetMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Empty, so the back button does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }
}
