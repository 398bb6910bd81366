/*
 * Holds five LiveData text fields for one MetronomeViewModel, each starting with its own empty
 * SpannableStringBuilder, so observers receive a non-null value from the start. It also keeps a
 * labels map from Integer ids to strings.
 */
package app.metronome.support;

import android.text.SpannableStringBuilder;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public final class MessageStore {
    public final MetronomeViewModel viewModel;
    public final MutableLiveData<SpannableStringBuilder> titleText;
    public final MutableLiveData<SpannableStringBuilder> subtitleText;
    public final MutableLiveData<SpannableStringBuilder> errorText;
    public final MutableLiveData<SpannableStringBuilder> hintText;
    public final MutableLiveData<SpannableStringBuilder> elapsedText;
    /**
     * Starts as an empty map and is not final, so it can be replaced as a whole.
     */
    public Map<Integer, String> labels;

    public MessageStore(final MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
        this.titleText = new MutableLiveData<>(new SpannableStringBuilder());
        this.subtitleText = new MutableLiveData<>(new SpannableStringBuilder());
        this.errorText = new MutableLiveData<>(new SpannableStringBuilder());
        this.hintText = new MutableLiveData<>(new SpannableStringBuilder());
        this.elapsedText = new MutableLiveData<>(new SpannableStringBuilder());
        this.labels = kotlin.collections.MapsKt.emptyMap();
    }
}
