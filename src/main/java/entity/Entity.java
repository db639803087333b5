package entity;

/**
 * Base type of the model entities (see app.model.parcel.ParcelableEntity).
 */
public interface Entity {
}
