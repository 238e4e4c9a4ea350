/*
 * Re-displays one position from a finished game. It reads a position index and two score texts
 * from the Intent, labels the scores with localized strings, looks up the "Yol<index>" string
 * resource and loads it with Glide into the image view.
 */
package com.drarevo.calculatestockfishsscore;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a position of the last game again, with the player's score and Stockfish's. ResultPage
 * puts the extras "pathhh", "playerScore" and "stockfishScoress".
 */
public class InformationPage extends AppCompatActivity {

    ImageView imageView;
    TextView playerScore;
    TextView stockfishScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_page);

        imageView = findViewById(R.id.pngimageView);
        playerScore = findViewById(R.id.playerScore);
        stockfishScore = findViewById(R.id.stockfishScore);

        // When the "pathhh" extra is missing this falls back to 0, so position 0 is shown.
        int path = getIntent().getIntExtra("pathhh", 0);
        // If the extra is absent, getCharSequenceExtra returns null and the concatenation shows
        // the text "null" after the label.
        playerScore.setText(getString(R.string.yourScore) + " " + getIntent().getCharSequenceExtra("playerScore"));
        stockfishScore.setText(getString(R.string.stockfishScore) + " " + getIntent().getCharSequenceExtra("stockfishScoress"));

        // getIdentifier returns 0 when no string with that name exists, and getString then throws
        // Resources.NotFoundException.
        String mUrl = getString(getResources().getIdentifier("Yol" + path, "string", InformationPage.this.getPackageName()));

        Glide.with(this)
                .load(mUrl)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Plays a GIF once rather than looping it.
                        if (drawable instanceof GifDrawable) {
                            ((GifDrawable) drawable).setLoopCount(1);
                        }
                        super.onResourceReady(drawable, transition);
                    }

                });
    }
}
