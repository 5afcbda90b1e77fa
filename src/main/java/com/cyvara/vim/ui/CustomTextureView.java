/*
 * Plays one video URI through an Android MediaPlayer drawn onto this TextureView's surface
 * texture. The view registers itself as its own SurfaceTextureListener. The player is built in one
 * of two places: prepareMediaPlayer builds it when a texture already exists, and
 * onSurfaceTextureAvailable builds it once a texture arrives. Both paths route player events to
 * the four small callback interfaces at the end. Destroying the texture or detaching the view
 * releases the player and sets the field to null, and the query methods then return 0 or false.
 * setVideoUri and enableLooping must be called before the player is built, because it reads both
 * values only at build time.
 */
package com.cyvara.vim.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.cyvara.vim.helpers.AppHelper;

import java.io.IOException;

public class CustomTextureView extends TextureView implements
		TextureView.SurfaceTextureListener {

	/**
	 * Null until a player is built, and null again after any release; every public accessor checks
	 * for null before use.
	 */
	private MediaPlayer mediaPlayer;
	private Uri videoUri;

	OnErrorListener errorListener;
	OnPreparedListener preparedListener;
	OnInfoListener infoListener;
	OnCompletionListener completionListener;

	/**
	 * Read only when a player is built, so calling enableLooping afterwards affects only the next
	 * player.
	 */
	private boolean looping = false;

	public CustomTextureView(Context context) {
		this(context, null, 0);
	}

	public CustomTextureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final MediaPlayer getMediaPlayer() {
		return this.mediaPlayer;
	}

	public final void setVideoUri(Uri videoUri) {
		this.videoUri = videoUri;
	}

	/**
	 * Registers the listener before checking for a texture. If no texture exists yet,
	 * onSurfaceTextureAvailable builds the player when one appears. If a texture exists, any
	 * earlier player is released and replaced here.
	 */
	public final void prepareMediaPlayer() {
		setSurfaceTextureListener(this);

		// Prepare video link for play
		if (getSurfaceTexture() != null) {
			Surface surface = new Surface(getSurfaceTexture());

			try {

				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(getContext(), videoUri);

				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							public void onPrepared(MediaPlayer mediaPlayer) {
								preparedListener.onPrepared();
							}
						});

				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					public boolean onInfo(MediaPlayer mediaPlayer, int what,
							int extra) {
						// Only the first-rendered-frame signal is forwarded, and all other info
						// codes are ignored; returning false reports the event as unhandled.
						if (what == mediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
							infoListener.onInfo();
						}

						return false;
					}
				});

				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mediaPlayer, int what,
							int extra) {

						errorListener.onError();
						// Because onError returns false, MediaPlayer goes on to call the
						// completion listener as well, so completionListener also fires after an
						// error.
						return false;
					}
				});

				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								completionListener.onCompletion();
							}
						});

				mediaPlayer
						.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
							}
						});

				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setSurface(surface);
				// Returns at once; preparedListener fires later, when the player is ready to
				// start.
				mediaPlayer.prepareAsync();
				mediaPlayer.setLooping(looping);

			} catch (IllegalArgumentException | SecurityException
					| IllegalStateException | IOException e) {
				new StringBuilder("IOException ").append(e.getMessage());
				AppHelper.log();
				// Releases the partly built player and clears the field, so the null-checked
				// accessors treat it as absent.
				mediaPlayer.release();
				mediaPlayer = null;
				if ( errorListener != null ) {
					errorListener.onError();
				}
				e.printStackTrace();
			}
		}
	}

	public final void setOnErrorListener(OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public final void setOnPreparedListener(OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public final void setOnInfoListener(OnInfoListener listener) {
		this.infoListener = listener;
	}

	public final void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public final void enableLooping() {
		this.looping = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (getSurfaceTexture() != null) {
			AppHelper.log();

			// The texture is released here only on API 21 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getSurfaceTexture().release();
			}
		}

		if (mediaPlayer != null) {

			// Stops only while playing, then resets and releases, which frees the native player.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}

			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Clears the listener so that later texture callbacks no longer reach this view.
		setSurfaceTextureListener(null);

		super.onDetachedFromWindow();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {

		// If a player already exists, it is started as is. Otherwise a new one is built on the
		// fresh texture, wired the same way as in prepareMediaPlayer, except that looping is set
		// before the surface.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		} else {
			Surface surf = new Surface(surface);
			// Prepare video link for play
			try {

				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(getContext(), videoUri);

				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							public void onPrepared(MediaPlayer mediaPlayer) {
								preparedListener.onPrepared();
							}
						});

				mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					public boolean onInfo(MediaPlayer mediaPlayer, int what,
							int extra) {
						if (what == mediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
							infoListener.onInfo();
						}

						return false;
					}
				});

				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mediaPlayer, int what,
							int extra) {

						errorListener.onError();
						return false;
					}
				});

				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								completionListener.onCompletion();
							}
						});

				mediaPlayer
						.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp,
									int percent) {
							}
						});

				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setLooping(looping);
				mediaPlayer.setSurface(surf);
				mediaPlayer.prepareAsync();

			} catch (IllegalArgumentException | SecurityException
					| IllegalStateException | IOException e) {
				new StringBuilder("IOException ").append(e.getMessage());
				AppHelper.log();
				mediaPlayer.release();
				mediaPlayer = null;
				if ( errorListener != null ) {
					errorListener.onError();
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

		// Released here only on API 21 and above, as in onDetachedFromWindow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			surface.release();
		}

		// The player drew into this texture; the next available texture builds a new one.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Returning true leaves the texture with TextureView to release, and nothing should render
		// into it afterwards.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/**
	 * Returns the player to the idle state without releasing it. Before it can play again, it
	 * needs a data source and a new preparation; prepareMediaPlayer provides both by building a
	 * fresh player.
	 */
	public final void resetPlayer() {
		if (mediaPlayer != null) {

			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}

			mediaPlayer.reset();
		}
	}

	public final void start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	public final void mute() {
		if (mediaPlayer != null) {
			// Per-channel gain runs from 0 to 1; 0,0 silences both channels, and unmute restores
			// full gain with 1,1.
			mediaPlayer.setVolume(0, 0);
		}
	}

	public final void unmute() {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(1, 1);
		}
	}

	public final boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * Duration and position are in milliseconds, or 0 when no player exists.
	 */
	public final int getDuration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		} else {
			return 0;
		}
	}

	public final int getCurrentPosition() {
		if (mediaPlayer != null) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	public interface OnCompletionListener {
		public void onCompletion();
	}

	public interface OnErrorListener {
		public void onError();
	}

	public interface OnInfoListener {
		public void onInfo();
	}

	public interface OnPreparedListener {
		public void onPrepared();
	}

}
