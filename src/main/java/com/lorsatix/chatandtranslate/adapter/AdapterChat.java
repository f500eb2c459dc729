/*
 * Shows a list of Chat messages in a RecyclerView, drawing each one with one of two row layouts
 * chosen by the message's type, along with its original text, its translation and an image looked
 * up by name. Each bind creates a text-to-speech engine for the row's speaker button, and that
 * engine's locale is taken from the language codes shown in ScreenChat's static sourceText and
 * targetText views. Tapping a row opens a dialog that retranslates the message's original text
 * through TranslateAPI and can speak or copy the result. The dialog's target language can be
 * picked in AllLanguageschatEdit. The dialog's views are published in this class's static fields,
 * and the single mTTSE field holds the engine of the dialog opened last. Row engines are shut down
 * in onViewRecycled, and the dialog's dismiss listener shuts down whatever engine mTTSE holds at
 * that moment.
 */
package com.lorsatix.chatandtranslate.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mannan.translateapi.TranslateAPI;
import com.lorsatix.chatandtranslate.R;
import com.lorsatix.chatandtranslate.chat.AllLanguageschatEdit;
import com.lorsatix.chatandtranslate.model.Chat;
import com.lorsatix.chatandtranslate.screen.ScreenChat;

import java.util.List;
import java.util.Locale;

/**
 * Raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and are cast to
 * ViewHolderSource or ViewHolderTarget in onBindViewHolder and onViewRecycled.
 */
public class AdapterChat extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied. Positions index straight into it, and
     * getItemCount reports its size.
     */
    List<Chat> list;
    /**
     * Used for inflating rows, resolving drawable names and creating engines. Dialogs, toasts, the
     * clipboard and the fragment manager go through activity instead.
     */
    Context context;
    /**
     * Public and static, so they are readable from any class. Each dialog opening rebinds them to
     * that dialog's views, so they point at the dialog opened last.
     */
    public static EditText sourcetext;
    public static TextView sourcelang,targetlang,translated,targetlangname;
    /**
     * Holds the language picker shown last. Each tap on a dialog's target-language label replaces
     * it with a new instance.
     */
    public static BottomSheetDialogFragment allLanguages;
    /**
     * Must be a FragmentActivity for the picker to open, because the label's click handler casts
     * it to reach getSupportFragmentManager.
     */
    Activity activity;
    /** The engine of the open retranslate dialog, speaking in that dialog's target language. */
    private TextToSpeech mTTSE;
    /**
     * Stores the three references only. Nothing is inflated or bound until the RecyclerView asks
     * for rows.
     */
    public AdapterChat(List<Chat> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity=activity;
    }

    @Override
    public int getItemViewType(int position) {

        // 0 for messages typed in the source language, 1 for the target side
        if (list.get(position).getType().equals("Source")){
            return 0;
        }else{
            // Matching is exact and case-sensitive, so "source", "Target" or any other string
            // lands here. A null type throws at the equals call above.
            return 1;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView.
        LayoutInflater inflater=LayoutInflater.from(context);
        // Type 0 gets the source layout and holder. Any other value gets the target pair.
        if (viewType==0){
            View view=inflater.inflate(R.layout.sourcechat,parent,false);
            return new ViewHolderSource(view);

        }
        else{

            View view=inflater.inflate(R.layout.targetchat,parent,false);
            return new ViewHolderTarget(view);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Repeats the test in getItemViewType, so the holder created for this position is of the
        // matching class and the cast below holds.
        if (list.get(position).getType().equals("Source")){

            ViewHolderSource viewHolderSource= (ViewHolderSource) holder;

            // Engine setup is asynchronous, so the speaker button is enabled only from onInit,
            // once the locale is accepted. The locale comes from ScreenChat.targetText, lowercased
            // and trimmed (" FR " becomes "fr"), and is read when init finishes, not at bind time.
            // A new engine is created on every bind and kept on the row's holder; onViewRecycled
            // shuts it down.
            viewHolderSource.mTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = viewHolderSource.mTTS.setLanguage(Locale.forLanguageTag(ScreenChat.targetText.getText().toString().toLowerCase().trim()));

                        // Results other than missing data or unsupported language leave the locale
                        // set and enable the button. The two failure results only log, leaving the
                        // button's enabled state as it was.
                        if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED){

                            Log.d("TTTT", "onInit: Not Supported");


                        } else {
                            viewHolderSource.SpeakTargetLanguage.setEnabled(true);
                        }
                    } else {
                        Log.e("TTS", "Initialization failed");
                    }
                }
            });

            // Both texts come straight from the Chat item at this position. The row shows the
            // original and the translation side by side.
            viewHolderSource.SourceText.setText(list.get(position).getActualText());
            viewHolderSource.Targettext.setText(list.get(position).getTranslatedText());
            // getIdentifier turns the stored name into a drawable id at run time, so a name such
            // as "abc" resolves to the id of R.drawable.abc. It returns 0 when no drawable has
            // that name.
            int imageid = context.getResources()
                    .getIdentifier(list.get(position).getImageid(), "drawable", context.getPackageName());
            viewHolderSource.Img.setImageResource(imageid);

            // The text is read from the TextView at click time, so it speaks whatever the row
            // shows at that moment.
            viewHolderSource.SpeakTargetLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String text = viewHolderSource.Targettext.getText().toString();

                    // QUEUE_FLUSH drops any utterance still playing. The row's own engine speaks.
                    viewHolderSource.mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


            // The dialog reads this row's Chat through the position captured when this listener
            // was set at bind time.
            viewHolderSource.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Built on the activity rather than the adapter's context, because an
                    // AlertDialog needs an Activity to attach its window.
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    View v= LayoutInflater.from(activity).inflate(R.layout.updatedialog,null);
                    builder.setView(v);
                    final AlertDialog alertDialog= builder.create();
                    alertDialog.show();

                    // Rebinding the static fields here makes them refer to this dialog from now
                    // on. A dialog opened earlier keeps its own local views but loses these
                    // references.
                    sourcetext=v.findViewById(R.id.sourcetext);
                    sourcelang=v.findViewById(R.id.sourcelang);
                    targetlang=v.findViewById(R.id.targetlang);
                    translated=v.findViewById(R.id.translation);
                    targetlangname=v.findViewById(R.id.targetlangtext);
                    RelativeLayout layout=v.findViewById(R.id.edittranslatebutton);
                    RelativeLayout hidingingLayout=v.findViewById(R.id.hidinglayout);
                    ImageView SpeakText=v.findViewById(R.id.speakedittranslatetext);
                    ImageView CopyText=v.findViewById(R.id.copyedittranslatetext);



                    // The toast shows the current translation before the copy. If the clipboard
                    // service is null, the toast still appears but nothing is copied.
                    CopyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            Toast.makeText(activity, "Copied: "+translated.getText(), Toast.LENGTH_SHORT).show();
                            ClipData clip = ClipData.newPlainText("label", translated.getText());
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                            }
                        }
                    });

                    // Each opened dialog gets its own engine for its speaker button, set to the
                    // dialog's targetlang text, which is filled in only further down this method,
                    // at the moment init completes.
                    mTTSE = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                int result = mTTSE.setLanguage(Locale.forLanguageTag(targetlang.getText().toString().toLowerCase().trim()));

                                if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED){

                                    Log.d("TTTT", "onInit: Not Supported");


                                } else {
                                    SpeakText.setEnabled(true);
                                }
                            } else {
                                Log.e("TTS", "Initialization failed");
                            }
                        }
                    });

                    SpeakText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reads the translation at click time, so it speaks the latest result
                            // written by the translate button's success callback.
                            String text = translated.getText().toString();

                            // The target language may have been changed in the dialog since init.
                            mTTSE.setLanguage(Locale.forLanguageTag(targetlang.getText().toString().toLowerCase().trim()));
                            mTTSE.speak(text,TextToSpeech.QUEUE_FLUSH, null);
                        }
                    });

                    // Runs for any dismissal, including the close icon below. It shuts down the
                    // engine that mTTSE holds when the dismissal happens.
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mTTSE.shutdown();
                        }
                    });

                    // Only onTextChanged acts. The layout it reveals starts hidden and stays
                    // hidden until a translation arrives.
                    translated.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Counts the TextView's current text, which here equals s.length().
                            // Any non-empty text reveals the layout, and clearing the text does
                            // not hide it again in this watcher.
                            int length=translated.getText().toString().length();
                            if (length>0){

                                hidingingLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    // Closing goes through dismiss, so the dismiss listener above also runs for
                    // this button.
                    ImageView closedialog=v.findViewById(R.id.closedialog);

                    closedialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });


                    // Fills the dialog in the session's own direction: the source code comes from
                    // ScreenChat.sourceText and the target code from ScreenChat.targetText. These
                    // calls run after the engine is created, and that engine reads targetlang only
                    // when its init completes.
                    sourcetext.setText(list.get(position).getActualText());
                    sourcelang.setText(ScreenChat.sourceText.getText().toString());
                    targetlang.setText(ScreenChat.targetText.getText().toString());

                    // Creates a new picker on each tap and stores it in the static allLanguages
                    // field. The activity cast fails with ClassCastException if the activity is
                    // not a FragmentActivity.
                    targetlangname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            allLanguages = new AllLanguageschatEdit();
                            allLanguages.show(((FragmentActivity) activity).getSupportFragmentManager(), "All Languages");
                        }
                    });

                    // Both codes and the source text are read at click time, so a language picked
                    // or text edited since opening is used. The text is trimmed, so "  hello " is
                    // sent as "hello".
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TranslateAPI translateAPI =new TranslateAPI(sourcelang.getText().toString(),targetlang.getText().toString(),sourcetext.getText().toString().trim()
                            );

                            // On success, the result goes into translated, which fires the watcher
                            // above and reveals the hidden layout. On failure, the library's error
                            // text is shown as a short toast.
                            translateAPI.setTranslateListener(new TranslateAPI.TranslateListener() {
                                @Override
                                public void onSuccess(String translatedText) {
                                    translated.setText(translatedText);
                                }

                                @Override
                                public void onFailure(String ErrorText) {
                                    Toast.makeText(activity, ErrorText, Toast.LENGTH_SHORT).show();
                                }

                            });
                        }
                    });
                }
            });
        }
        else{


            // Mirrors the source branch with the languages swapped. This row's engine speaks in
            // the session's source language.
            ViewHolderTarget viewHolderTarget= (ViewHolderTarget) holder;

            viewHolderTarget.mTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // The locale is read from ScreenChat.sourceText when init finishes, not at
                        // bind time. For example, "EN" becomes "en" before the tag is parsed.
                        int result = viewHolderTarget.mTTS.setLanguage(Locale.forLanguageTag(ScreenChat.sourceText.getText().toString().toLowerCase().trim()));

                        if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED){

                            Log.d("TTTT", "onInit: Not Supported");


                        } else {
                            viewHolderTarget.SpeakSourceLanguage.setEnabled(true);
                        }
                    } else {
                        Log.e("TTS", "Initialization failed");
                    }
                }
            });

            viewHolderTarget.SourceText.setText(list.get(position).getActualText());
            viewHolderTarget.Targettext.setText(list.get(position).getTranslatedText());
            int imageid = context.getResources()
                    .getIdentifier(list.get(position).getImageid(), "drawable", context.getPackageName());
            viewHolderTarget.Img.setImageResource(imageid);


            viewHolderTarget.SpeakSourceLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Speaks the text shown in this row's Targettext view using the
                    // source-language engine set up above.
                    String text = viewHolderTarget.Targettext.getText().toString();

                    viewHolderTarget.mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            });


            // Opens the same retranslate dialog as source rows. Its languages are filled in
            // reversed further down.
            viewHolderTarget.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    View v= LayoutInflater.from(activity).inflate(R.layout.updatedialog,null);
                    builder.setView(v);
                    final AlertDialog alertDialog= builder.create();
                    alertDialog.show();

                    sourcetext=v.findViewById(R.id.sourcetext);
                    sourcelang=v.findViewById(R.id.sourcelang);
                    targetlang=v.findViewById(R.id.targetlang);
                    translated=v.findViewById(R.id.translation);
                    targetlangname=v.findViewById(R.id.targetlangtext);
                    RelativeLayout layout=v.findViewById(R.id.edittranslatebutton);
                    RelativeLayout hidingingLayout=v.findViewById(R.id.hidinglayout);
                    ImageView SpeakText=v.findViewById(R.id.speakedittranslatetext);
                    ImageView CopyText=v.findViewById(R.id.copyedittranslatetext);


                    CopyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            Toast.makeText(activity, "Copied: "+translated.getText(), Toast.LENGTH_SHORT).show();
                            ClipData clip = ClipData.newPlainText("label", translated.getText());
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                            }
                        }
                    });



                    // Overwrites mTTSE with this dialog's engine. The dismiss listener below shuts
                    // down whichever engine the field holds when dismissal happens.
                    mTTSE = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                int result = mTTSE.setLanguage(Locale.forLanguageTag(targetlang.getText().toString().toLowerCase().trim()));

                                if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED){

                                    Log.d("TTTT", "onInit: Not Supported");


                                } else {
                                    SpeakText.setEnabled(true);
                                }
                            } else {
                                Log.e("TTS", "Initialization failed");
                            }
                        }
                    });

                    // Resets the locale from targetlang before speaking, so a target picked after
                    // init is used. The new language's setLanguage result is not checked here.
                    SpeakText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String text = translated.getText().toString();

                            // The target language may have been changed in the dialog since init.
                            mTTSE.setLanguage(Locale.forLanguageTag(targetlang.getText().toString().toLowerCase().trim()));
                            mTTSE.speak(text,TextToSpeech.QUEUE_FLUSH, null);
                        }
                    });

                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mTTSE.shutdown();
                        }
                    });

                    // The same reveal-on-text behavior as the source dialog: the hidden layout
                    // appears once translated holds any text.
                    translated.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            int length=translated.getText().toString().length();
                            if (length>0){
                                hidingingLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    ImageView closedialog=v.findViewById(R.id.closedialog);

                    closedialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });


                    sourcetext.setText(list.get(position).getActualText());
                    // Swapped relative to source rows. With a session going from "en" to "fr",
                    // this dialog translates from "fr" to "en".
                    sourcelang.setText(ScreenChat.targetText.getText().toString());
                    targetlang.setText(ScreenChat.sourceText.getText().toString());

                    targetlangname.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            allLanguages = new AllLanguageschatEdit();
                            allLanguages.show(((FragmentActivity) activity).getSupportFragmentManager(), "All Languages");
                        }
                    });

                    // Sends the trimmed text with the dialog's current codes. A target picked
                    // since opening replaces the swapped default set above.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TranslateAPI translateAPI =new TranslateAPI(sourcelang.getText().toString(),targetlang.getText().toString(),sourcetext.getText().toString().trim()
                            );

                            translateAPI.setTranslateListener(new TranslateAPI.TranslateListener() {
                                @Override
                                public void onSuccess(String translatedText) {
                                    translated.setText(translatedText);
                                }

                                @Override
                                public void onFailure(String ErrorText) {
                                    Toast.makeText(activity, ErrorText, Toast.LENGTH_SHORT).show();
                                }

                            });
                        }
                    });
                }
            });
        }
    }

    /** A row that leaves the list shuts its engine down; its next bind creates a new one. */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Any holder that is not a ViewHolderSource is treated as a ViewHolderTarget.
        // onCreateViewHolder creates only these two kinds.
        TextToSpeech engine = holder instanceof ViewHolderSource ? ((ViewHolderSource) holder).mTTS : ((ViewHolderTarget) holder).mTTS;
        // mTTS stays null on a holder that was created but never bound, so that case is skipped.
        if (engine != null) {
            engine.shutdown();
        }
    }

    @Override
    public int getItemCount() {
        // Read on each layout pass, so a list that has changed size is reflected once the
        // RecyclerView is told to refresh.
        return list.size();
    }

    /**
     * Holder for "Source" rows. Views are looked up once when the holder is created, and mTTS is
     * replaced on each bind.
     */
    class ViewHolderSource extends RecyclerView.ViewHolder {

        TextView SourceText,Targettext;
        ImageView Img,SpeakTargetLanguage;
        /** This row's engine, speaking in the session's target language. */
        TextToSpeech mTTS;
        public ViewHolderSource(@NonNull View itemView) {
            super(itemView);
            SourceText=itemView.findViewById(R.id.Actualtextr);
            Targettext=itemView.findViewById(R.id.Trasnlatedtextr);
            Img=itemView.findViewById(R.id.ImageView);
            SpeakTargetLanguage=itemView.findViewById(R.id.SpeakTargetLanguage);
        }
    }

    /**
     * Holder for rows of any other type. Its view ids differ from the source layout's, so the two
     * holders cannot share one layout.
     */
    class ViewHolderTarget extends RecyclerView.ViewHolder {

        TextView SourceText,Targettext;
        ImageView Img,SpeakSourceLanguage;
        /** This row's engine, speaking in the session's source language. */
        TextToSpeech mTTS;
        public ViewHolderTarget(@NonNull View itemView) {
            super(itemView);
            SourceText=itemView.findViewById(R.id.ActualtextT);
            Targettext=itemView.findViewById(R.id.TrasnlatedtextT);
            Img=itemView.findViewById(R.id.ImageViewt);
            SpeakSourceLanguage=itemView.findViewById(R.id.SpeakSourceLanguage);
        }
    }


}
