/*
 * Shows a full-screen splash animation, then after a fixed delay opens the main menu in Turkish or
 * in the default language. Glide plays the drawable while a background thread waits and then
 * starts the chosen activity.
 */
package com.drarevo.calculatestockfishsscore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The full-screen flag is set before the layout is inflated, so the splash covers the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_splash_screen);

        imageView = findViewById(R.id.pngimageView);

        Glide.with(this).load(R.drawable.acilisson).into(new DrawableImageViewTarget(imageView){
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only an animated resource is a GifDrawable; a loop count of 1 makes it play once
                // instead of repeating.
                if(resource instanceof GifDrawable){
                    ((GifDrawable) resource).setLoopCount(1);
                }
                super.onResourceReady(resource, transition);
            }
        });

        Thread thread = new Thread(){

            public void run(){

                try{

                    // Waits 2300 ms on its own thread so the animation runs without blocking the
                    // UI.
                    sleep(2300);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                } finally {


                    // Because this sits in finally, the next screen opens even if the sleep is
                    // interrupted. A default locale language of "tr" picks MainActivityTurkish,
                    // and any other language picks MainActivity.
                    if (Locale.getDefault().getLanguage().equals("tr")) {

                        Intent iLocation = new Intent(SplashScreen.this, MainActivityTurkish.class);

                        startActivity(iLocation);

                    } else {

                        Intent iLocation = new Intent(SplashScreen.this, MainActivity.class);

                        startActivity(iLocation);

                    }

                }



            }


        };

        thread.start();



    }
}
