package app.pdftools.core.creation;

/**
 * Implemented by the activity that hosts the creation tabs (My Creation).
 */
public interface CreationTabListener {
}
