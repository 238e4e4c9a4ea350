/*
 * Shows the end-of-game summary for five positions: the player's entered score, the Stockfish
 * score and the earned points for each, plus their total, and stores that total in Firestore for
 * the signed-in user. onCreate does all the work in order. It binds the views, reads each round's
 * entered score and elapsed time from the five game page classes, takes the engine scores from
 * StockfishScores1, and runs each trio through PointsCalculation. It then sums the results into
 * the totalScore field and starts a one-shot Users query whose callback writes a Points record
 * from that field. The click handlers share one timer field and all delay their action by the same
 * short countdown; the info and replay handlers first check connectivity and show a dialog when
 * offline.
 */
package com.drarevo.calculatestockfishsscore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ResultPage extends AppCompatActivity {

    /**
     * Per-position display fields: the suffix 1 to 5 ties each TextView to the round of the same
     * number, and totalScore1 shows the sum of the five earned values.
     */
    TextView enteredScore1,enteredScore2,enteredScore3,enteredScore4,enteredScore5,stockfishScore1,stockfishScore2,stockfishScore3,stockfishScore4,
            stockfishScore5,earningScore1,earningScore2,earningScore3,earningScore4,earningScore5,totalScore1;

    /**
     * Clickable images whose handlers (information1 to information5, home and rePlay) hide them
     * while the short countdown runs.
     */
    ImageView infoposition1,infoposition2,infoposition3,infoposition4,infoposition5,home,rePlay;

    /**
     * Seconds left out of the 120-second allowance for each round, filled in during onCreate as
     * 120 minus that round's passTime.
     */
    int remainingTime1,remainingTime2,remainingTime3,remainingTime4,remainingTime5;


    FirebaseAuth firebaseAuth;
    FirebaseFirestore firebaseFirestore;
    String currentusermail;
    /**
     * Shared by every click handler; each click replaces it with a new timer without cancelling
     * the previous one, so two quick clicks both reach their onFinish.
     */
    CountDownTimer timer;
    /**
     * Sum of the five earned values; set in onCreate before the Firestore query and read later by
     * the asynchronous callback when it builds the Points record.
     */
    double totalScore;
    /**
     * Kept in a field so the query callback can remove its own registration after the first
     * non-null result.
     */
    ListenerRegistration pointsListener;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);

        // The completion callback is empty, and the ad request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);


        enteredScore1 = findViewById(R.id.enteredScore1);
        enteredScore2 = findViewById(R.id.enteredScore2);
        enteredScore3 = findViewById(R.id.enteredScore3);
        enteredScore4 = findViewById(R.id.enteredScore4);
        enteredScore5 = findViewById(R.id.enteredScore5);
        stockfishScore1 = findViewById(R.id.stockfishScore1);
        stockfishScore2 = findViewById(R.id.stockfishScore2);
        stockfishScore3 = findViewById(R.id.stockfishScore3);
        stockfishScore4 = findViewById(R.id.stockfishScore4);
        stockfishScore5 = findViewById(R.id.stockfishScore5);
        earningScore1 = findViewById(R.id.earnedPoints1);
        earningScore2 = findViewById(R.id.earnedPoints2);
        earningScore3 = findViewById(R.id.earnedPoints3);
        earningScore4 = findViewById(R.id.earnedPoints4);
        earningScore5 = findViewById(R.id.earnedPoints5);
        totalScore1 = findViewById(R.id.totalPoint);
        infoposition1 = findViewById(R.id.infoposition1);
        infoposition2 = findViewById(R.id.infoposition2);
        infoposition3 = findViewById(R.id.infoposition3);
        infoposition4 = findViewById(R.id.infoposition4);
        infoposition5 = findViewById(R.id.infoposition5);
        home = findViewById(R.id.homee);
        rePlay = findViewById(R.id.replay);


        // These instances are created only to read their enteredScore, passTime and path members.
        GamePageFirst gamePageFirst = new GamePageFirst();
        GamePageSecond gamePageSecond = new GamePageSecond();
        GamePageThird gamePageThird = new GamePageThird();
        GamePageFourty gamePageFourty = new GamePageFourty();
        GamePageFifth gamePageFifth = new GamePageFifth();
        StockfishScores1 stockfishScores = new StockfishScores1();

        // 1100 marks a position the player did not answer
        if(gamePageFirst.enteredScore==1100)
        {
            enteredScore1.setText("---");
        }else
        {
            enteredScore1.setText(gamePageFirst.enteredScore+"");
        }

        if(gamePageSecond.enteredScore==1100)
        {
            enteredScore2.setText("---");
        }else
        {
            enteredScore2.setText(gamePageSecond.enteredScore+"");
        }
        if(gamePageThird.enteredScore==1100)
        {
            enteredScore3.setText("---");
        }else
        {
            enteredScore3.setText(gamePageThird.enteredScore+"");
        }
        if(gamePageFourty.enteredScore==1100)
        {
            enteredScore4.setText("---");
        }else
        {
            enteredScore4.setText(gamePageFourty.enteredScore+"");
        }
        if(gamePageFifth.enteredScore==1100)
        {
            enteredScore5.setText("---");
        }else
        {
            enteredScore5.setText(gamePageFifth.enteredScore+"");
        }

        // Engine scores are written as text here and parsed back below, so each positionN_1()
        // result has to print as a number.
        stockfishScore1.setText(stockfishScores.position1_1()+"");
        stockfishScore2.setText(stockfishScores.position2_1()+"");
        stockfishScore3.setText(stockfishScores.position3_1()+"");
        stockfishScore4.setText(stockfishScores.position4_1()+"");
        stockfishScore5.setText(stockfishScores.position5_1()+"");


        // The numbers used for points come from the displayed text, so the shown engine score and
        // the scored value cannot differ. Text that is not a number throws NumberFormatException
        // and stops onCreate.
        double stockF1 = Double.parseDouble(stockfishScore1.getText().toString());
        double stockF2 = Double.parseDouble(stockfishScore2.getText().toString());
        double stockF3 = Double.parseDouble(stockfishScore3.getText().toString());
        double stockF4 = Double.parseDouble(stockfishScore4.getText().toString());
        double stockF5 = Double.parseDouble(stockfishScore5.getText().toString());

        // Remaining time is the 120-second limit minus the time used; for example, passTime 45
        // gives 75, and a passTime above 120 gives a negative value that is passed on unchanged.
        remainingTime1 = 120 - gamePageFirst.passTime;

        PointsCalculation pointsCalculation =new PointsCalculation();

        // Rounds 2 to 5 assign their remaining time inside the argument, giving the same 120 minus
        // passTime as round 1. An unanswered round still goes through calculation, with its 1100
        // marker as the entered score.
        double earnedpoints1 = pointsCalculation.calculation(gamePageFirst.enteredScore,stockF1,remainingTime1);
        double earnedpoints2 = pointsCalculation.calculation(gamePageSecond.enteredScore,stockF2,remainingTime2 = 120-gamePageSecond.passTime);
        double earnedpoints3 = pointsCalculation.calculation(gamePageThird.enteredScore,stockF3,remainingTime3 = 120-gamePageThird.passTime);
        double earnedpoints4 = pointsCalculation.calculation(gamePageFourty.enteredScore,stockF4,remainingTime4 = 120-gamePageFourty.passTime);
        double earnedpoints5 = pointsCalculation.calculation(gamePageFifth.enteredScore,stockF5,remainingTime5 = 120-gamePageFifth.passTime);


        earningScore1.setText((earnedpoints1)+"");
        earningScore2.setText((earnedpoints2)+"");
        earningScore3.setText((earnedpoints3)+"");
        earningScore4.setText((earnedpoints4)+"");
        earningScore5.setText((earnedpoints5)+"");


        // A plain double sum, so the shown total can carry floating-point digits; for example, 0.1
        // plus 0.2 prints as 0.30000000000000004.
        totalScore = earnedpoints1+earnedpoints2+earnedpoints3+earnedpoints4+earnedpoints5;


        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Without a signed-in user nothing is stored, but the summary is still shown.
        if (firebaseAuth.getCurrentUser() != null) {



            currentusermail = firebaseAuth.getCurrentUser().getEmail();


            // Users are matched by email, not by document ID. The listener is removed after the
            // first result, which writes one Points document per matching user document.
            pointsListener = firebaseFirestore.collection("Users").whereEqualTo("useremail",currentusermail).addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {

                    // A null snapshot, with the error in e, leaves the listener registered and
                    // writes nothing. An empty result removes the listener and also writes
                    // nothing.
                    if(queryDocumentSnapshots != null){

                        // Removed before the loop so that later changes to the Users documents do
                        // not start another round of Points writes.
                        pointsListener.remove();
                        for(DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()){
                            Map<String,Object> data = snapshot.getData();
                            // Cast directly, so the usernick field must hold a string; an absent
                            // field gives null, which is stored as is.
                            String nick = (String)data.get("usernick");
                            System.out.println(nick);

                            HashMap<String, Object> user=new HashMap<>();
                            user.put("usernick",nick);
                            // The date is filled in by the Firestore server when the write is
                            // applied, not taken from the device clock.
                            user.put("date", FieldValue.serverTimestamp());
                            user.put("useremail",currentusermail);
                            // totalScore was fully computed before the listener was attached, so
                            // the callback sees the final sum.
                            user.put("point",totalScore);
                            // add() creates a new document with a generated ID on every call.
                            firebaseFirestore.collection("Points").add(user);


                        }
                    }
                }
            });


        }

        // Independent of the query: the Firestore result never changes the displayed total.
        totalScore1.setText(totalScore+"");


    }

    /**
     * Hides the replay button for the 200 ms countdown, then shows it again. It then restarts the
     * game at GamePageFirst or, when offline, only shows the connection dialog.
     */
    public void rePlay(View view)
    {
        rePlay.setVisibility(View.INVISIBLE);

        // CountDownTimer(200, 100) runs for 200 ms and ticks every 100 ms; onTick does nothing,
        // and only onFinish acts.
        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                rePlay.setVisibility(View.VISIBLE);

                if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {


                    Intent intent = new Intent(getApplicationContext(), GamePageFirst.class);
                    startActivity(intent);

                }

            }
        }.start();


    }

    /**
     * Opens InformationPage for position 1 after the same 200 ms delay as rePlay; information2 to
     * information5 repeat this with their own views and game page class.
     */
    public void information1(View view)
    {
        infoposition1.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                infoposition1.setVisibility(View.VISIBLE);

                if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {

                    GamePageFirst gamePageFirst = new GamePageFirst();
                    int path = gamePageFirst.path;

                    Intent intent = new Intent(getApplicationContext(), InformationPage.class);

                    // The extras carry the position's path number and the two displayed texts as
                    // CharSequence, including "---" for an unanswered position. The receiving
                    // activity has to read these same keys.
                    intent.putExtra("pathhh",path);
                    intent.putExtra("playerScore",enteredScore1.getText());
                    intent.putExtra("stockfishScoress",stockfishScore1.getText());
                    startActivity(intent);
                }

            }
        }.start();


    }
    /**
     * Same flow as information1, using position 2's icon, texts and GamePageSecond path.
     */
    public void information2(View view)
    {

        infoposition2.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {


                infoposition2.setVisibility(View.VISIBLE);

                if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {
                    GamePageSecond gamePageSecond = new GamePageSecond();
                    int path = gamePageSecond.path;

                    Intent intent = new Intent(getApplicationContext(), InformationPage.class);

                    intent.putExtra("pathhh", path);
                    intent.putExtra("playerScore", enteredScore2.getText());
                    intent.putExtra("stockfishScoress", stockfishScore2.getText());

                    startActivity(intent);
                }

            }
        }.start();


    }
    /**
     * Same flow as information1, using position 3's icon, texts and GamePageThird path.
     */
    public void information3(View view)
    {
        infoposition3.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                infoposition3.setVisibility(View.VISIBLE);


              if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {
                  GamePageThird gamePageThird = new GamePageThird();
                  int path = gamePageThird.path;

                  Intent intent = new Intent(getApplicationContext(), InformationPage.class);

                  intent.putExtra("pathhh", path);
                  intent.putExtra("playerScore", enteredScore3.getText());
                  intent.putExtra("stockfishScoress", stockfishScore3.getText());

                  startActivity(intent);
              }

            }
        }.start();


    }
    /**
     * Same flow as information1, using position 4's icon, texts and GamePageFourty path.
     */
    public void information4(View view)
    {
        infoposition4.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                infoposition4.setVisibility(View.VISIBLE);

               if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {
                   GamePageFourty gamePageFourty = new GamePageFourty();
                   int path = gamePageFourty.path;

                   Intent intent = new Intent(getApplicationContext(), InformationPage.class);

                   intent.putExtra("pathhh", path);
                   intent.putExtra("playerScore", enteredScore4.getText());
                   intent.putExtra("stockfishScoress", stockfishScore4.getText());

                   startActivity(intent);
               }

            }
        }.start();


    }

    /**
     * Same flow as information1, using position 5's icon, texts and GamePageFifth path.
     */
    public void information5(View view)
    {
        infoposition5.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                infoposition5.setVisibility(View.VISIBLE);

               if(!internetConnection())
                {
                    internetConnectionMessage();
                }else {
                   GamePageFifth gamePageFifth = new GamePageFifth();
                   int path = gamePageFifth.path;


                   Intent intent = new Intent(getApplicationContext(), InformationPage.class);

                   intent.putExtra("pathhh", path);
                   intent.putExtra("playerScore", enteredScore5.getText());
                   intent.putExtra("stockfishScoress", stockfishScore5.getText());

                   startActivity(intent);
               }

            }
        }.start();


    }


    /**
     * Returns to the start page after the 200 ms delay without a connectivity check. It opens
     * StartPageTurkish when the device's default language code is "tr" and StartPage for every
     * other language.
     */
    public void home(View view)
    {
        home.setVisibility(View.INVISIBLE);

        timer = new CountDownTimer(200,100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                home.setVisibility(View.VISIBLE);

                String language = Locale.getDefault().getLanguage();

                if(language.equals("tr"))
                {
                    Intent intent = new Intent(getApplicationContext(), StartPageTurkish.class);
                    startActivity(intent);
                }else
                {
                    Intent intent = new Intent(getApplicationContext(), StartPage.class);
                    startActivity(intent);
                }

            }
        }.start();





    }

    /**
     * Left empty so the back key does nothing; the screen is left only through the home, replay
     * and info buttons.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * Reports online only when the mobile or Wi-Fi network is in state CONNECTED; any other
     * network type, or a null result for both, counts as offline. Each type is queried twice, once
     * for the null check and once for the state.
     */
    public boolean internetConnection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);


    }


    public void internetConnectionMessage()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK listener is empty, so the button only closes the dialog and the user stays on
        // this screen.
        builder.setTitle(R.string.info).setMessage(R.string.internetMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }


}
