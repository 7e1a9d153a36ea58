package app.ads2;

// Stand-in for the Ads SDK's VideoController (used as a type only).
public final class VideoController {
}
