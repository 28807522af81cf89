// Stand-in for VoiceBroadcast (com.yzy.voice.VoicePlay), which is published on JitPack only.
// play(amount) speaks "收款成功<amount>元" through the framework TextToSpeech; playWithVoice and
// playPayingVoice play the named clip (res/raw/<name> or assets sound/<name>.mp3) with MediaPlayer
// when the app ships it. Every announcement is also kept in a list that tests can read
// (getAnnouncedTexts / clearAnnouncedTexts, added for this stand-in).
package com.yzy.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VoicePlay {

    private static final String TAG = "VoicePlay";
    private static final List<String> ANNOUNCED = Collections.synchronizedList(new ArrayList<String>());
    private static VoicePlay instance;

    private final Context context;
    private final List<String> pendingSpeech = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ttsReady;

    private VoicePlay(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized VoicePlay with(Context context) {
        if (instance == null) {
            instance = new VoicePlay(context);
        }
        return instance;
    }

    /** Stand-in only: everything announced so far, oldest first. */
    public static List<String> getAnnouncedTexts() {
        synchronized (ANNOUNCED) {
            return new ArrayList<>(ANNOUNCED);
        }
    }

    /** Stand-in only. */
    public static void clearAnnouncedTexts() {
        ANNOUNCED.clear();
    }

    /** Announces a received payment of the given amount; a value that is not a number is ignored. */
    public void play(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        try {
            new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "not an amount: " + amount);
            return;
        }
        String text = "收款成功" + amount.trim() + "元";
        ANNOUNCED.add(text);
        speak(text);
    }

    /** Plays the clip with this name. */
    public void playWithVoice(String voiceName) {
        playClip(voiceName);
    }

    /** Plays the "payment in progress" clip with this name. */
    public void playPayingVoice(String voiceName) {
        playClip(voiceName);
    }

    private void playClip(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ANNOUNCED.add(name);
        MediaPlayer player = null;
        try {
            int rawId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (rawId != 0) {
                player = MediaPlayer.create(context, rawId);
            } else {
                AssetFileDescriptor fd = context.getAssets().openFd("sound/" + name + ".mp3");
                player = new MediaPlayer();
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                player.prepare();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no clip for " + name);
            if (player != null) {
                player.release();
            }
            return;
        }
        if (player == null) {
            return;
        }
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    private synchronized void speak(String text) {
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onTtsInit(status);
                }
            });
        }
        if (ttsReady) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        } else {
            pendingSpeech.add(text);
        }
    }

    private synchronized void onTtsInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.w(TAG, "TextToSpeech is not available: " + status);
            pendingSpeech.clear();
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ttsReady = true;
        for (String text : pendingSpeech) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
        pendingSpeech.clear();
    }
}
