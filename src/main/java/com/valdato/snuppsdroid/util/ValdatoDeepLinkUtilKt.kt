package com.valdato.snuppsdroid.util
