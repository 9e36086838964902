package dev.eldetro.hexp.ndev.objects;

/**
 * Settings for one sound: whether it plays, the sound's name, its volume and pitch.
 */
public class SoundObject {

    /**
     * Boxed and null until setEnabled runs; SoundFeedbackHandler unboxes it, so a null ends in its
     * error log rather than a crash.
     */
    private Boolean enabled;
    private String name;
    private float volume;
    private float pitch;

    public Boolean getEnabled() { return enabled; }
    public String getName() { return name; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public void setName(String name) { this.name = name; }
    public void setVolume(float volume) { this.volume = volume; }
    public void setPitch(float pitch) { this.pitch = pitch; }
}
