@file:JvmName("FragmentManagerUtil")

package com.valdato.snuppsdroid.presentation.extension

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valdato.snuppsdroid.R

@JvmOverloads
fun <T : Fragment> FragmentActivity?.navigateTo(fragmentClass: Class<T>,
												tag: String = fragmentClass.name,
												@IdRes containerViewId: Int = R.id.navigation_container,
												@AnimRes enterAnimation: Int = 0,
												@AnimRes exitAnimation: Int = 0,
												@AnimRes popEnterAnimation: Int = 0,
												@AnimRes popExitAnimation: Int = 0
)
{
	// A null activity makes navigation a silent no-op instead of throwing.
	val activity = this ?: return

	with(activity.supportFragmentManager)
	{
		beginTransaction()
			.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
			.run()
			{
				// A fragment already registered under this tag is reused rather than
				// duplicated, so each tag holds at most one instance.
				val target = findFragmentByTag(tag)
				if (target == null)
				{
					// A fragment put into the container is pushed onto the back stack, using the
					// tag as the entry name; reshowing one that is still added adds no entry.
					replace(containerViewId, fragmentClass.newInstance(), tag)
					addToBackStack(tag)
				}
				else if (!target.isAdded)
				{
					// Held only by the back stack: it replaces the current fragment again.
					replace(containerViewId, target, tag)
					addToBackStack(tag)
				}
				else
					show(target)

				// commit is asynchronous, so the fragment is not yet findable by tag until the
				// manager executes pending transactions.
				commit()
			}
	}
}

private inline fun <reified T : Fragment> FragmentActivity?.navigateTo(
	@IdRes containerViewId: Int = R.id.navigation_container,
	@AnimRes enterAnimation: Int = 0,
	@AnimRes exitAnimation: Int = 0,
	@AnimRes popEnterAnimation: Int = 0,
	@AnimRes popExitAnimation: Int = 0
)
{
	this ?: return

	val clazz = T::class.java
	navigateTo(
		clazz,
		clazz.name,
		containerViewId,
		enterAnimation,
		exitAnimation,
		popEnterAnimation,
		popExitAnimation
	)
}

@JvmOverloads
fun <T : Fragment> FragmentActivity?.navigateInline(fragmentClass: Class<T>,
													tag: String = fragmentClass.name,
													@IdRes containerViewId: Int = R.id.navigation_container,
													@AnimRes enterAnimation: Int = 0,
													@AnimRes exitAnimation: Int = 0,
													@AnimRes popEnterAnimation: Int = 0,
													@AnimRes popExitAnimation: Int = 0
)
{
	val activity = this ?: return

	with(activity.supportFragmentManager)
	{
		// The new fragment receives the activity's intent extras as its arguments, so it sees the
		// same launch parameters.
		val fragment = fragmentClass.newInstance().also {
			it.arguments = activity.intent.extras
		}

		// Unlike navigateTo, this always replaces the container, adds nothing to the back stack
		// and commits synchronously.
		beginTransaction()
			.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
			.replace(containerViewId, fragment, tag)
			.run { this.commitNow() }
	}
}

private inline fun <reified T : Fragment> FragmentActivity?.navigateInline(
	@IdRes containerViewId: Int = R.id.navigation_container,
	@AnimRes enterAnimation: Int = 0,
	@AnimRes exitAnimation: Int = 0,
	@AnimRes popEnterAnimation: Int = 0,
	@AnimRes popExitAnimation: Int = 0
)
{
	this ?: return

	val clazz = T::class.java
	navigateInline(
		clazz,
		clazz.name,
		containerViewId,
		enterAnimation,
		exitAnimation,
		popEnterAnimation,
		popExitAnimation
	)
}
