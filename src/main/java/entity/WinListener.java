/*
 * A field object that a finished building acts on. Each one lies in a lane; when building 1
 * finishes, BuildingRequirement marks every unaffected one in the target lane and applies its
 * effect, so each is applied only once.
 */
package entity;

public interface WinListener {

    boolean isAffected();

    void setAffected(boolean affected);

    int getLane();

    void applyEffect();
}
