/*
 * Collects a username and an optional avatar picture and sends them together in one multipart
 * profile request. The avatar comes from the system content picker; the picker's result only
 * stores the Uri and previews it, and the bytes are read when the user registers. While the
 * request runs, the progress bar shows and the button is disabled. A success opens the backup
 * screen and finishes this one; a refusal or a failure re-enables the button and shows a message.
 */
package com.cyvara.vim.activities.main.welcome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.main.PreMainActivity;
import com.cyvara.vim.api.APIAuthentication;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.helpers.AppHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

import java.io.IOException;
import java.io.InputStream;

/**
 * The verified user's profile: a username and, if picked, an avatar, sent to the server before the
 * restore screen opens.
 */
public class CompleteRegistrationActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the avatar picker's answer.
     */
    private static final int REQUEST_AVATAR = 1;

    @BindView(R.id.usernameInput)
    AppCompatEditText usernameInput;
    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.addAvatar)
    FloatingActionButton addAvatar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.completeRegistration)
    TextView completeRegistration;
    @BindView(R.id.registerBtn)
    TextView registerBtn;
    @BindView(R.id.linearLayout)
    NestedScrollView mView;

    /**
     * Content Uri of the picked avatar; while it is null, no image part is sent.
     */
    private Uri avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_registration);
        ButterKnife.bind(this);
        addAvatar.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR));
        registerBtn.setOnClickListener(view -> register());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, keeps any earlier avatar.
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK && data.getData() != null) {
            avatar = data.getData();
            userAvatar.setImageURI(avatar);
        }
    }

    private void register() {
        // Trimmed, so a name made only of spaces counts as empty.
        String username = usernameInput.getText().toString().trim();
        if (username.isEmpty()) {
            AppHelper.showToast(this, getString(R.string.enter_name));
            return;
        }
        MultipartBody.Part image = null;
        if (avatar != null) {
            // The whole picture is read into memory on the calling thread before the request is
            // built; try-with-resources closes the stream even when reading fails.
            try (InputStream input = getContentResolver().openInputStream(avatar)) {
                byte[] bytes = Okio.buffer(Okio.source(input)).readByteArray();
                // The part is named "image" with a fixed file name and a wildcard image type,
                // whatever format the picked file really has.
                image = MultipartBody.Part.createFormData("image", "avatar.jpg", RequestBody.create(MediaType.parse("image/*"), bytes));
            } catch (IOException e) {
                // A failed read is only logged: image stays null and the profile is sent without
                // an avatar.
                AppHelper.logError();
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button stops a second tap from sending a second request while this one
        // runs.
        registerBtn.setEnabled(false);
        APIService.create(this).service(APIAuthentication.class)
                .editProfile(RequestBody.create(MediaType.parse("text/plain"), username), image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // isSuccess is the server's own verdict: a reply can arrive without error yet
                    // carry a refusal and its message.
                    if (response.isSuccess()) {
                        // Finishing keeps Back on the next screen from returning to this form.
                        startActivity(new Intent(this, PreMainActivity.class));
                        finish();
                    } else {
                        stopProgress();
                        AppHelper.showToast(this, response.getMessage());
                    }
                }, throwable -> {
                    stopProgress();
                    AppHelper.logError();
                    AppHelper.showToast(this, getString(R.string.no_connection));
                });
    }

    private void stopProgress() {
        progressBar.setVisibility(View.GONE);
        registerBtn.setEnabled(true);
    }
}
