/*
 * A node in a transform hierarchy linked through parent, firstChild and nextSibling, holding a
 * local DualState and caching a world state, an inverse-named state and a Matrix4 built from the
 * world state. Every setter changes the local state, sets all three dirty flags and pushes them to
 * every descendant. Each cache is rebuilt only when it is read while its flag is set.
 */
package unnamed;

class SceneNode extends Task {
   final void applyMatrix(DualState matrix) {
      // With a parent, the given state is merged with the parent's getInverseMatrix result before
      // being stored, instead of being stored as is.
      if (this.parent != null) {
         DualState combined = new DualState(matrix);
         combined.mergeFrom(this.parent.getInverseMatrix());
         this.setMatrix(combined);
      } else {
         this.setMatrix(matrix);
      }

   }

   private final void setMatrix(DualState matrix) {
      this.localMatrix.copyFrom(matrix);
      this.markDirty();
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

   }

   final void translate(float x, float y, float z) {
      this.localMatrix.secondary.set(x, y, z);
      this.markDirty();
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

   }

   private final void markDirty() {
      this.localDirty = true;
      this.worldDirty = true;
      this.transformDirty = true;
   }

   final void translateBy(SetBuffer offset) {
      this.localMatrix.secondary.copyFrom(offset);
      this.markDirty();
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

   }

   final Matrix4 getTransform() {
      if (this.transformDirty) {
         this.transformDirty = false;
         // The matrix is built from getWorldMatrix, so reading it also refreshes the world cache
         // when needed.
         this.transform.setFromTransform(this.getWorldMatrix());
      }

      return this.transform;
   }

   private final DualState getInverseMatrix() {
      if (this.worldDirty) {
         this.worldDirty = false;
         this.inverseMatrix.copyFrom(this.getWorldMatrix());
         // reset is applied to the copy only, never to worldMatrix itself.
         this.inverseMatrix.reset();
      }

      return this.inverseMatrix;
   }

   private final void propagateDirty() {
      this.markDirty();
      // Called on a first child, the recursion through firstChild and nextSibling reaches the
      // whole subtree below the changed node, including every sibling of that child; recursion
      // depth grows with the length of each sibling chain.
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

      if (this.nextSibling != null) {
         this.nextSibling.propagateDirty();
      }

   }

   final DualState getWorldMatrix() {
      // localDirty guards this cache, and the parent's world state is fetched recursively, so
      // dirty ancestors are rebuilt top-down during a single read.
      if (this.localDirty) {
         this.localDirty = false;
         if (this.parent != null) {
            this.worldMatrix.copyFrom(this.localMatrix);
            this.worldMatrix.mergeFrom(this.parent.getWorldMatrix());
         } else {
            this.worldMatrix.copyFrom(this.localMatrix);
         }
      }

      return this.worldMatrix;
   }

   final void rotate(SampleVector rotation) {
      this.localMatrix.primary.copyFrom(rotation);
      this.markDirty();
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

   }

   private DualState localMatrix = new DualState();

   final void detach() {
      if (this.parent != null) {
         SceneNode sibling = this.parent.firstChild;
         if (sibling == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            // The walk expects this node to be in its parent's child chain, and it stops at the
            // sibling just before it.
            while(sibling.nextSibling != this) {
               sibling = sibling.nextSibling;
            }

            sibling.nextSibling = this.nextSibling;
         }
      }

      this.markDirty();
      if (this.firstChild != null) {
         this.firstChild.propagateDirty();
         SceneNode child = this.firstChild;

         // Hand the children over to this node's parent; without one, they become roots.
         while(true) {
            // Each child's local state is merged with this node's local state before the child is
            // reparented.
            child.localMatrix.mergeFrom(this.localMatrix);
            child.parent = this.parent;
            if (child.nextSibling == null) {
               // The last child links to the parent's old first child, and the parent's list then
               // starts with this node's children, so they come first.
               if (this.parent != null) {
                  child.nextSibling = this.parent.firstChild;
                  this.parent.firstChild = this.firstChild;
               }
               break;
            }

            child = child.nextSibling;
         }
      }

      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }

   private DualState worldMatrix = new DualState();
   private DualState inverseMatrix;

   final DualState getLocalMatrix() {
      return this.localMatrix;
   }

   private boolean localDirty;
   private boolean worldDirty;
   private Matrix4 transform;
   private boolean transformDirty;
   private SceneNode firstChild;
   private SceneNode nextSibling;
   private SceneNode parent;

   protected SceneNode() {
      this.inverseMatrix = new DualState();
      this.localDirty = true;
      this.worldDirty = true;
      new Camera();
      new Camera();
      this.transform = new Matrix4();
      this.nextSibling = null;
      this.firstChild = null;
      this.transformDirty = true;
      this.parent = null;
   }
}
