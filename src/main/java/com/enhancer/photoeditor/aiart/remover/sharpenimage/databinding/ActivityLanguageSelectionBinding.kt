package com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding

// The language choice has the onboarding's layout: Compose content above a native ad container.
typealias ActivityLanguageSelectionBinding = ActivityOnboardingBinding
