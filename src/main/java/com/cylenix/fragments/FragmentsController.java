/*
 * Wraps one activity's FragmentManager so callers swap fragments into a single container view and
 * track them by tag. Every commit path ends in createTransaction. It attaches the arguments,
 * replaces whatever sits in the container, and records a back stack entry named with the same tag.
 * The tag therefore serves both for findFragmentByTag lookups and for popping or reading back
 * stack entries, so callers should use one string for both roles.
 */
package com.cylenix.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

public class FragmentsController {

    private FragmentManager fragmentManager = null;
    /**
     * View id of the container whose content every transaction replaces; fixed at construction.
     */
    private int containerFrameId;

    public FragmentsController(Activity activityOwner, int containerFrameId) {
        this.containerFrameId = containerFrameId;
        this.fragmentManager = activityOwner.getFragmentManager();
    }
    
    public <F extends Fragment> void commitFragment(F fragment, String fragmentTag) {
        // An empty bundle still overwrites any arguments previously set on the fragment.
        Bundle fragmentArguments = new Bundle();
        createTransaction(fragment, fragmentTag, fragmentArguments);
    }
    
    /**
     * Inserts fragment if is not already present.
     */
    public <F extends Fragment> void commitUniqueFragment(F fragment, String fragmentTag, Bundle fragmentArguments) {
      // Uniqueness is judged by tag alone: if the manager still knows a fragment under this tag,
      // nothing is committed and the passed fragment is dropped.
      boolean containsFragment = containsFragment(fragmentTag);
      if(!containsFragment) {
        createTransaction(fragment, fragmentTag, fragmentArguments);
      }
    }
    
    public <F extends Fragment> void commitFragment(F fragment, String fragmentTag, Bundle fragmentArguments) {
        createTransaction(fragment, fragmentTag, fragmentArguments);
    }

    private <F extends Fragment> void createTransaction(F fragment, String fragmentTag, Bundle fragmentArguments) {
        fragment.setArguments(fragmentArguments);
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        // replace removes every fragment currently in the container before adding this one;
        // together with the back stack entry, pressing back restores them.
        fragTransaction.replace(containerFrameId, fragment, fragmentTag);
        fragTransaction.addToBackStack(fragmentTag);
        // commit only schedules the transaction, so containsFragment and getCurrentFragmentTag may
        // not see it until the manager executes pending work.
        fragTransaction.commit();
    }
    
    public void removeFragmentFromBackStack(String fragmentTag) {
      // With the inclusive flag, the newest entry with this name and every entry above it are
      // popped; if no entry has the name, nothing is popped.
      fragmentManager.popBackStack(fragmentTag,FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    
    public String getCurrentFragmentTag() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount <= 0) {
          return null;
        }
        // Entries are indexed oldest first, so the last index is the most recent transaction;
        // three entries give index 2.
        int currentFragmentPosition = backStackEntryCount -1; 
        FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(currentFragmentPosition);
        if(backStackEntryAt!=null) {
          return backStackEntryAt.getName();
        } else {
          return null;
        }
    }
    
    public int getBackStackEntriesCount() {
      return fragmentManager.getBackStackEntryCount();
    }
    
    public boolean containsFragment(String fragmentTag) {
      Fragment fragmentByTag = fragmentManager.findFragmentByTag(fragmentTag);
      
      if(fragmentByTag!=null) {
        return true;
      } else {
        return false;
      }
    }
    
    public void debugAllBackEntries() {
      int backStackEntryCount = fragmentManager.getBackStackEntryCount();
      StringBuilder stringBuilder = new StringBuilder("");
      for (int i = 0; i < backStackEntryCount; i++) {
          // Entries are appended without a separator, producing a single Log.d message of
          // concatenated {index: ...} blocks.
          String tempDebugMessage = "{index: %s, name: %s, id: %s, toString: %s}";
          FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(i);
          String name = backStackEntryAt.getName();
          int id = backStackEntryAt.getId();
          
          String toStringRepresentation = backStackEntryAt.toString();
          String backEntryInfoString = String.format(tempDebugMessage, i, name ,id, toStringRepresentation);
          stringBuilder.append(backEntryInfoString);
      }
      Log.d(FragmentsController.class.getSimpleName(), stringBuilder.toString());
    }
}
